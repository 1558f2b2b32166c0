/*
 * Adapts one object to three callback interfaces, with kind choosing how value is cast and used.
 * Kind 0 treats value as a PaymentSheetViewModel for activity results and as a (Any?) -> Boolean
 * function for test. Any other kind treats it as a DefaultFlowController and as an event-name
 * String. The file-level suppression lets Kotlin reach internal members of those libraries.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.help.repo

import androidx.activity.result.ActivityResultCallback
import io.reactivex.MaybeEmitter
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController
import io.reactivex.functions.Predicate
import com.google.android.gms.tasks.OnFailureListener

class MultiCallbackAdapter(
    val kind: Int,
    val `value`: Any,
) : Predicate<Any>, OnFailureListener, ActivityResultCallback<Any?> {
    /**
     * A value or result that does not match the cast for its kind throws ClassCastException.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> (`value` as PaymentSheetViewModel).onGooglePayResult(result as GooglePayPaymentMethodLauncher.Result)

            else -> (`value` as DefaultFlowController).onPaymentResult(result as PaymentResult)
        }
    }

    override fun onFailure(exception: Exception) {
        // value is cast to MaybeEmitter here whatever kind is; the error is passed on before completion.
        val emitter = `value` as MaybeEmitter<*>
        emitter.onError(exception)
        emitter.onComplete()
    }

    @Suppress("UNCHECKED_CAST")
    override fun test(item: Any): Boolean = when (kind) {
        // The decision is left entirely to the supplied function.
        0 -> (`value` as (Any?) -> Boolean).invoke(item)

        else -> {
            val event = `value` as String
            val content = item as CampaignProto.ThickContent
            when {
                // "ON_FOREGROUND" matches at once when B() on the content returns true; otherwise
                // the triggers are searched.
                event.equals("ON_FOREGROUND") && content.B() -> true

                else -> {
                    var contained = false
                    // The search stops at the first trigger whose z() text or y().z() equals the
                    // event. No match, or an empty trigger list, returns false.
                    for (trigger in content.E()) {
                        if (trigger.z().toString().equals(event) ||
                            trigger.y().z().equals(event)
                        ) {
                            String.format("The event %s is contained in the list of triggers", event)
                            contained = true
                            break
                        }
                    }
                    contained
                }
            }
        }
    }


}
