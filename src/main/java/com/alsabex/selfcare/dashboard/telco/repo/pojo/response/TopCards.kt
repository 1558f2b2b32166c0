package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import hm.b_2

import java.io.Serializable

/**
 * The generated equals and hashCode compare both private fields, summary and md5.
 */
data class TopCards(
    @field:b_2("summary")
    private var topCardsSummary: TopCardsSummary? = null,
    @field:b_2("md5")
    private var md5: String? = null
) : Serializable
