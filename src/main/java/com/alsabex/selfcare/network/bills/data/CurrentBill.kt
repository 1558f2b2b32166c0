/*
 * Gson-mapped bill summary: each property is read from the JSON key named in its SerializedName
 * and stays null when that key is absent.
 */
package com.alsabex.selfcare.network.bills.data

import app.billing.BillFooter

import com.alsabex.selfcare.v2.sphere.service.model.Currency

import com.google.gson.annotations.SerializedName

data class CurrentBill (
    @SerializedName("amount")
    val amount: Currency? = null,
    @SerializedName("footer")
    val footer: BillFooter? = null,
    @SerializedName("header")
    val header: String? = null,
    @SerializedName("bills")
    val bills: List<BillsTimelineResponse.Bills>? = null
)
