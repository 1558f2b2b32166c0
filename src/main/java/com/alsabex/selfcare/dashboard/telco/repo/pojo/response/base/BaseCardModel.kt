/*
 * Models a dashboard card read from JSON by Gson in three optional parts: meta holds numeric
 * values, summary holds a header, tooltip and component list, and detail holds usage broken down
 * by service. Summary and every usage class share one pattern, a components list of Data entries
 * plus a representation. All classes are Serializable.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BaseCardModel(
    @SerializedName("meta")
    val meta: Meta?,
    @SerializedName("detail")
    val details: Detail?,
    @SerializedName("summary")
    val summary: Summary?
) : Serializable
{
    // The JSON key components is exposed as data. priority is kept as the raw integer from the
    // response, and nothing here sorts by it.
    data class Summary(
        @SerializedName("components")
        val data: List<Data>?,
        @SerializedName("header")
        val header: BaseTextItem?,
        @SerializedName("priority")
        val priority: Int?,
        @SerializedName("representation")
        val representation: Representation?,
        @SerializedName("tooltip")
        val toolTip: ToolTip?
    ) : Serializable

    // Calls, data and SMS usage each have a class with the same fields, and Gson fills each key on
    // its own. calls_idd_usage is a list of the calls shape. offers is List<Any>, so Gson builds
    // its elements as maps, lists, strings, Doubles or booleans.
    data class Detail(
        @SerializedName("calls_idd_usage")
        val iddCallsUsage: List<CallsUsage>,
        @SerializedName("calls_usage")
        val callsUsage: CallsUsage?,
        @SerializedName("data_usage")
        val dataUsage: DataUsage?,
        @SerializedName("offers")
        val offers: List<Any>?,
        @SerializedName("footer")
        val footer: BaseTextItem?,
        @SerializedName("priority")
        val priority: Int?,
        @SerializedName("sms_usage")
        val smsUsage: SmsUsage?
    ) : Serializable {
        data class DataUsage(
            @SerializedName("components")
            val data: List<Data>?,

            @SerializedName("representation")
            val representation: Representation?
        ) : Serializable

        data class CallsUsage(
            @SerializedName("components")
            val data: List<Data>?,

            @SerializedName("representation")
            val representation: Representation?
        ) : Serializable


        data class SmsUsage(
            @SerializedName("components")
            val data: List<Data>?,

            @SerializedName("representation")
            val representation: Representation?
        ) : Serializable
    }

    data class Meta(
        @SerializedName("bonus")
        val bonusValue: Value?,
        @SerializedName("data")
        val dataValue: Value?,
        @SerializedName("priority")
        val priority: Int?
    ) : Serializable {
        /**
         * left and total are stored as sent. A caller dividing left by total must handle a null or
         * zero total, as in 2.0 of 0.0.
         */
        data class Value(
            @SerializedName("left")
            val left: Double?,

            @SerializedName("total")
            val total: Double?,
        ) : Serializable
    }

    // Title, subtitle and description are separate nullable text items, and action is optional.
    data class Data(
        @SerializedName("action")
        val action: Action?,
        @SerializedName("description")
        val description: BaseTextItem?,
        @SerializedName("subtitle")
        val subtitle: BaseTextItem?,
        @SerializedName("title")
        val title: BaseTextItem?
    ) : Serializable

    data class ToolTip(
        @SerializedName("action")
        val action: Action?
    ) : Serializable
}
