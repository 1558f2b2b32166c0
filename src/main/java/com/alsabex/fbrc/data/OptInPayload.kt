package com.alsabex.fbrc.data

import hm.b_2

/**
 * Not a data class, so equality is by identity. enabled and triggeredDay are required; every text
 * and popup may be null.
 */
class OptInPayload(
    @b_2("enabled")
    val enabled: Boolean,
    @b_2("triggered_day")
    val triggeredDay: Int,
    @b_2("disclaimer")
    val disclaimer: String?,
    @b_2("title")
    val title: String?,
    @b_2("subtitle")
    val subtitle: String?,
    @b_2("opt_in_button")
    val optInButton: String?,
    @b_2("opt_out_button")
    val optOutButton: String?,
    @b_2("promo_id")
    val promoId: String?,
    @b_2("popup")
    val popup: Popup?
) {
    /**
     * title, message and button may each be null independently.
     */
    data class Popup(
        @b_2("title")
        val title: String?,
        @b_2("message")
        val message: String?,
        @b_2("button")
        val button: Button?
    ) {
        data class Button (
            @b_2("confirm")
            val confirm: String?,
            @b_2("cancel")
            val cancel: String?
        )
    }
}
