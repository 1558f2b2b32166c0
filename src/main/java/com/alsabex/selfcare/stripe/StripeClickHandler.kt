/*
 * A click listener whose behaviour is chosen by an integer type. The three generic constructor
 * values are cast to different classes in each branch. Type 0 reads the card from a
 * CardInputWidget and confirms a Stripe setup intent, with the fragment as host, then shows
 * progress. Any other type passes a badge click to the adapter's detail listener and its
 * instrumentation.
 */
package com.alsabex.selfcare.stripe

import android.view.View
import android.widget.Toast
import com.alsabex.api.model.stripe.PaymentResponse
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.LoyaltyProgress
import com.alsabex.selfcare.v2.badges.BadgesAdapter
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.view.CardInputWidget

class StripeClickHandler(private val type: Int, private val owner: Any?, private val extra: Any?, private val detail: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val cardInputWidget = owner as CardInputWidget?
                val fragment = extra as StripeCardSetUpFragment
                val actionObject = detail as PaymentResponse.ActionObject
                // paymentMethodCard is null while the widget's card input is incomplete or
                // invalid. In that case the user only sees a toast and nothing is sent.
                val card = cardInputWidget?.paymentMethodCard
                when (card) {
                    null -> {
                        Toast.makeText(fragment.activity, fragment.getString(R.string.enter_card_details), Toast.LENGTH_LONG).show()
                    }
                    else -> {
                        cardInputWidget?.paymentMethodCard?.let {
                            // The billing details are built empty, so no name or address goes with
                            // the payment method.
                            val billingDetails = PaymentMethod.BillingDetails.Builder()
                                .build()
                            val params = PaymentMethodCreateParams.create(it, billingDetails, null)
                            val confirmParams =
                                ConfirmSetupIntentParams.create(params, actionObject.publishableKey)
                            // Configure the SDK with your Stripe publishable key so that it can make requests to the Stripe API
                            fragment.stripe = Stripe(fragment.appContext, actionObject.secretKey)

                            fragment.stripe?.confirmSetupIntent(fragment, confirmParams)
                            // Progress is shown only after the request has started.
                            fragment.viewModel.progressVisibility.set(View.VISIBLE)
                        }
                    }
                }
            }
            else -> {
                val badgesAdapter = owner as BadgesAdapter
                val comp = extra as LoyaltyProgress
                val viewHolder = detail as BadgesAdapter.LoyaltyViewHolder
                // adapterPosition is read at click time, so the listener gets the row's current
                // position rather than the one it had when bound.
                badgesAdapter.detailListener.invoke(comp.data, viewHolder.adapterPosition)
                badgesAdapter.instrumentation.trackChallengeTitleClick(comp.data.title)
            }
        }
    }
}
