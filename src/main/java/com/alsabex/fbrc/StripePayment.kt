package com.alsabex.fbrc

/**
 * The remote config of card payments through Stripe, read through FirebaseHelper. The dashboard
 * creates it; no screen reads one of its values yet, so it declares none.
 */
interface StripePayment
