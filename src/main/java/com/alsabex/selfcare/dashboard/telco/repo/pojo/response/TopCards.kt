/*
 * Pairs the top cards summary with its md5 string from JSON; both stay null when absent.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TopCards(
    @field:SerializedName("summary")
    private var topCardsSummary: TopCardsSummary? = null,
    @field:SerializedName("md5")
    private var md5: String? = null
) : Serializable
