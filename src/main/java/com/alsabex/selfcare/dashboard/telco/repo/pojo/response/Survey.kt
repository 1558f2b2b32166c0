/*
 * Carries a survey id and whether it is optional; both stay null when the JSON omits them.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Survey(
    @SerializedName("optional")
    val optional: Boolean? = null,
    @SerializedName("id")
    val id: String? = null
) : Serializable
