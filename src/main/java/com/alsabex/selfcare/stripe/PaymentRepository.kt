/*
 * Keeps a PaymentApi in api so that StripeViewModel can call it directly.
 */
package com.alsabex.selfcare.stripe

import app.api.PaymentApi

class PaymentRepository(val api: PaymentApi) {
}
