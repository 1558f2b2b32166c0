/*
 * Gson model of one outstanding bill summary: help, bill, message and title strings, a priority
 * number, a BillButton and an action, each null when its key is absent.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.common.Action

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OutstandingBillSummary(

    @SerializedName("help")
    val help: String? = null,

    @SerializedName("bill")
    val bill: String? = null,

    @SerializedName("priority")
    val priority: Int? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("button")
    val button: BillButton? = null,

    @SerializedName("action")
    val action: Action? = null,

    ) : Serializable {
    override fun toString(): String {
        return "OutstandingBillSummary{" +
                "help='" + help + '\'' +
                ", bill='" + bill + '\'' +
                ", priority=" + priority +
                ", message='" + message + '\'' +
                ", title='" + title + '\'' +
                ", button=" + button +
                '}';
    }
}
