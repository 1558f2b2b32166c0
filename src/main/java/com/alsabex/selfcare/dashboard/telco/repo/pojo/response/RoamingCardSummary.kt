/*
 * Holds a roaming card's content read from JSON: labels for data, SMS and voice, notice and help
 * texts, a hyperlink, the location, the mcc and mnc numbers, and a tooltip whose type comes from
 * BaseCardModel. Gson fills the private fields through their SerializedName keys, and Serializable
 * lets the summary be serialized inside RoamingCard.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseCardModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The three label lists are List<Any>, so Gson fills them with generic values such as strings,
 * doubles or maps, and readers must check the element types; mcc, mnc and priority stay 0 when
 * absent.
 */
class RoamingCardSummary(
    @field:SerializedName("data_label")
    private var dataLabel: List<Any>? = null,
    @field:SerializedName("help_message")
    private var helpMessage: String? = null,
    @field:SerializedName("hyperlink")
    private var hyperlink: String? = null,
    @field:SerializedName("location")
    private var location: String? = null,
    @field:SerializedName("mcc")
    private var mcc: Int = 0,
    @field:SerializedName("mnc")
    private var mnc: Int = 0,
    @field:SerializedName("notice_label")
    private var noticeLabel: String? = null,
    @field:SerializedName("priority")
    private var priority: Int = 0,
    @field:SerializedName("sms_label")
    private var smsLabel: List<Any>? = null,
    @field:SerializedName("tooltip")
    private var toolTip: BaseCardModel.ToolTip? = null,
    @field:SerializedName("voice_label")
    private var voiceLabel: List<Any>? = null

) : Serializable {


    /**
     * Shows every field except toolTip; lists print through their own toString, for example
     * dataLabel=[a, b], and each quoted string closes with a separate quote piece.
     */
    override fun toString(): String {
        // With only location "X" set, the output starts RoamingCardSummary{dataLabel=null,
        // smsLabel=null, voiceLabel=null, noticeLabel='null' and ends location='X', mnc=0, mcc=0}.
        return "RoamingCardSummary{" +

                "dataLabel=" + this.dataLabel +
                ", smsLabel=" + this.smsLabel +
                ", voiceLabel=" + this.voiceLabel +
                ", noticeLabel='" + this.noticeLabel +
                '\''.toString() +
                ", hyperlink='" + this.hyperlink +
                '\''.toString() +
                ", helpMessage='" + this.helpMessage +
                '\''.toString() +
                ", priority=" + this.priority +
                ", location='" + this.location +
                '\''.toString() +
                ", mnc=" + this.mnc +
                ", mcc=" + this.mcc +
                '}'
    }
}
