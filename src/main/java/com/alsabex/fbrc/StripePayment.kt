package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

/**
 * The remote config of card payments through Stripe, read through FirebaseHelper. The dashboard
 * reads it to open the Stripe card screen in place of the gateway's form.
 */
interface StripePayment {
    @Config(key = "stripe_payment_enabled")
    fun isStripePaymentEnabled(): Boolean
}
