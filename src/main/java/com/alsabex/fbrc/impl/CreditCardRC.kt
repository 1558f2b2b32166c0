package com.alsabex.fbrc.impl

import com.alsabex.fbrc.annotations.Config

/**
 * Whether adding a credit card first makes a test charge.
 */
interface CreditCardRC {
    @Config(key = "credit_card_test_charge_enabled")
    fun isCreditCardTestChargeEnabled(): Boolean
}
