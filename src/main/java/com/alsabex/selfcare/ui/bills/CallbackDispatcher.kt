/*
 * Routes one callback to a target whose kind is chosen by an integer type set at construction.
 * Used as a consumer, most type values hand the data to a one-argument function. The remaining
 * values treat the target as an in-app messaging campaign and write a debug line about whether it
 * was already impressed. Used as an activity result callback, type 0 goes to a Google Pay result
 * callback and any other type to a Stripe payment result callback. Each branch casts without
 * checking, so type must match the real class of target.
 */
package com.alsabex.selfcare.ui.bills

import androidx.activity.result.ActivityResultCallback
import androidx.compose.animation.core.AnalyticsHelpers
import com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult
import functions.ThrowableConsumer

/**
 * The two methods read type differently: 0 means a function in accept but a Google Pay callback in
 * onActivityResult, and 12 means a campaign in accept but a Stripe callback in onActivityResult.
 */
class CallbackDispatcher(
    private val type: Int,
    private val target: Any
) : ThrowableConsumer, ActivityResultCallback<Any> {

    override fun accept(data: Any) {
        // Types 0 to 18, except 12, cast target to a function. Type 12 and any other value reach
        // the else branch. A mismatched target throws ClassCastException.
        when (type) {
            1 -> (target as (Any?) -> Any?).invoke(data)
            2 -> (target as (Any?) -> Any?).invoke(data)
            3 -> (target as (Any?) -> Any?).invoke(data)
            4 -> (target as (Any?) -> Any?).invoke(data)
            5 -> (target as (Any?) -> Any?).invoke(data)
            6 -> (target as (Any?) -> Any?).invoke(data)
            7 -> (target as (Any?) -> Any?).invoke(data)
            8 -> (target as (Any?) -> Any?).invoke(data)
            9 -> (target as (Any?) -> Any?).invoke(data)
            10 -> (target as (Any?) -> Any?).invoke(data)
            11 -> (target as (Any?) -> Any?).invoke(data)
            13 -> (target as (Any?) -> Any?).invoke(data)
            14 -> (target as (Any?) -> Any?).invoke(data)
            15 -> (target as (Any?) -> Any?).invoke(data)
            16 -> (target as (Any?) -> Any?).invoke(data)
            17 -> (target as (Any?) -> Any?).invoke(data)
            18 -> (target as (Any?) -> Any?).invoke(data)
            0 -> (target as (Any?) -> Any?).invoke(data)
            else -> {
                val thickContent = target as ThickContent
                // The cast to a nullable Boolean lets null through, and it prints as "null" in the
                // log line; data of any other type throws ClassCastException.
                val bool = data as Boolean?
                if (thickContent.C() == ThickContent.PayloadCase.VANILLA_PAYLOAD) {
                    AnalyticsHelpers.debugLog(String.format("Already impressed campaign %s ? : %s", thickContent.F().A(), bool))
                } else if (thickContent.C() == ThickContent.PayloadCase.EXPERIMENTAL_PAYLOAD) {
                    AnalyticsHelpers.debugLog(String.format("Already impressed experiment %s ? : %s", thickContent.A().A(), bool))
                }
            }
        }
    }

    override fun onActivityResult(data: Any) {
        when (type) {
            // Every type other than 0 reaches the Stripe branch, including 12 and values above 18.
            0 -> (target as GooglePayPaymentMethodLauncher.ResultCallback).onResult(
                data as GooglePayPaymentMethodLauncher.Result
            )
            else -> (target as PaymentLauncher.PaymentResultCallback).onPaymentResult(data as PaymentResult)
        }
    }
}
