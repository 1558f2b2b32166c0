package com.alsabex.selfcare.network.bills.data

import app.billing.BillFooter

import com.alsabex.selfcare.v2.sphere.service.model.Currency

import hm.b_2

/**
 * Every field defaults to null, so any of them may be missing.
 */
data class CurrentBill (
    @b_2("amount")
    val amount: Currency? = null,
    @b_2("footer")
    val footer: BillFooter? = null,
    @b_2("header")
    val header: String? = null,
    @b_2("bills")
    val bills: List<BillsTimelineResponse.Bills>? = null
)
