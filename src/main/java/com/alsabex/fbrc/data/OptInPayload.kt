/*
 * Gson model for an opt-in prompt: an enabled flag, a triggered day, a promo id, display strings
 * for the title, subtitle, disclaimer and both buttons, and an optional nested popup. Every text
 * field and the popup are nullable, so callers must handle missing values.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class OptInPayload(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("triggered_day")
    val triggeredDay: Int,
    @SerializedName("disclaimer")
    val disclaimer: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("opt_in_button")
    val optInButton: String?,
    @SerializedName("opt_out_button")
    val optOutButton: String?,
    @SerializedName("promo_id")
    val promoId: String?,
    @SerializedName("popup")
    val popup: Popup?
) {
    /**
     * Popup title and message, plus an optional pair of confirm and cancel button labels, all
     * nullable.
     */
    data class Popup(
        @SerializedName("title")
        val title: String?,
        @SerializedName("message")
        val message: String?,
        @SerializedName("button")
        val button: Button?
    ) {
        data class Button (
            @SerializedName("confirm")
            val confirm: String?,
            @SerializedName("cancel")
            val cancel: String?
        )
    }
}
