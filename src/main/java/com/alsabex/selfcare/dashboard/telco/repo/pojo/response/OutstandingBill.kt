/*
 * Gson model pairing an outstanding bill summary object with the string under the md5 key. Both
 * are private and null when missing, so only toString exposes them.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OutstandingBill(
    @SerializedName("summary")
    private val outstandingBillSummary: OutstandingBillSummary? = null,

    @SerializedName("md5")
    private val md5: String? = null,
) : Serializable {
    override fun toString(): String {
        return "OutstandingBill{" +
                "outstanding_bill_summary = '$outstandingBillSummary'," +
                "md5 = '$md5'" +
                "}"
    }
}
