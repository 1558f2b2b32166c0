/*
 * Pairs a credit-cap bill summary with an md5 string, both read from JSON, and defines equality,
 * hashing and text over just those two fields.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CreditCapBill : Serializable {
    @SerializedName("md5")
    private var md5: String? = null

    @SerializedName("summary")
    private var creditCapBillSummary: CreditCapBillSummary? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreditCapBill) return false

        if (creditCapBillSummary != other.creditCapBillSummary) return false
        if (md5 != other.md5) return false

        return true
    }

    override fun hashCode(): Int {
        // The summary comes first in the chain, so the hash is 31 × summary hash + md5 hash, with
        // 0 for either one that is null. If only md5 is set and its hash is h, the result is h.
        var result = creditCapBillSummary?.hashCode() ?: 0
        result = 31 * result + (md5?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CreditCapBill{" +
                "credit_cap_bill_summary = '" + creditCapBillSummary + '\'' +
                ",md5 = '" + md5 + '\'' +
                "}"
    }
}
