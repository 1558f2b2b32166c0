/*
 * Per-user flag for the loyalty page, read from app_loyalty_page.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface LoyaltyRC {

    @Config(key = "app_loyalty_page", checkUser = true)
    fun loyaltyPageEnabled(): Boolean

}
