/*
 * Carries the text, priority, button and action of a credit-cap bill card as Gson reads them from
 * JSON. equals checks the seven fields in declaration order and stops at the first mismatch.
 * hashCode folds the same seven fields in the same order, so any two equal instances share a hash.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.common.Action

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CreditCapBillSummary : Serializable {
    @SerializedName("help")
    private var help: String? = null
    @SerializedName("bill")
    private var bill: String? = null
    /**
     * The type is boxed, so a missing "priority" key stays null rather than 0, and equals treats
     * null and 0 as different.
     */
    @SerializedName("priority")
    private var priority: Int? = null
    @SerializedName("message")
    private var message: String? = null
    @SerializedName("title")
    private var title: String? = null
    @SerializedName("button")
    private var button: BillButton? = null
    @SerializedName("action")
    private var action: Action? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreditCapBillSummary) return false

        if (help != other.help) return false
        if (bill != other.bill) return false
        if (priority != other.priority) return false
        if (message != other.message) return false
        if (title != other.title) return false
        if (button != other.button) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0 before the next multiply. With only priority = 3 set, the chain
        // runs 0, 0, 3, 93, 2883, 89373, 2770563.
        var result = help?.hashCode() ?: 0
        result = 31 * result + (bill?.hashCode() ?: 0)
        result = 31 * result + (priority?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Priority and the nested objects are printed without quotes, while every plain string
        // field is wrapped in single quotes.
        return "CreditCapBillSummary{" +
                "help='" + help + '\'' +
                ", bill='" + bill + '\'' +
                ", priority=" + priority +
                ", message='" + message + '\'' +
                ", title='" + title + '\'' +
                ", button=" + button +
                ", action=" + action +
                '}'
    }
}
