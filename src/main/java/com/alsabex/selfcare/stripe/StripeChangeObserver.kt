/*
 * Acts as one Observer whose behaviour depends on the integer type given at construction. Each
 * type casts target to a specific screen and the observed value to its matching model, then
 * updates that screen. Type 0 sets up Stripe card entry or moves to another screen. Types 1 to 3
 * update a network diagnosis title, a marketing settings list and an order confirmation list. Any
 * other type enables or disables a payment sheet buy button. The casts are unchecked, so a type
 * paired with the wrong target or value throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.stripe

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.stripe.PaymentResponse
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogActionClickListener
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsFragment
import com.alsabex.selfcare.v2.settings.view.MarketingGroupAdapter
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderConfirmationFragment
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.view.CardInputWidget
import app.settings3.MarketingSettings
import app.sphere.model.ProductFeatures
import java.util.ArrayList

class StripeChangeObserver(private val type: Int, private val target: Any): Observer<Any> {
    override fun onChanged(it: Any?) {
        // Every branch casts both target and the observed value before using them. The type chosen
        // at construction must match the LiveData this observer is attached to.
        when (type) {
            0 -> {
                val fragment = target as StripeCardSetUpFragment
                val paymentResponse = it as PaymentResponse
                when {
                    // With no result there is nothing to show, so the card widget and button stay
                    // as they were.
                    paymentResponse.result == null -> return
                    // The gateway string is compared with the name of the stripe enum constant.
                    // Any other gateway value falls through to the else branch.
                    paymentResponse.result.gateway == PaymentResponse.GateWay.stripe.name -> {
                        if (paymentResponse.result.actionObject == null) return
                        val actionObject = paymentResponse.result.actionObject
                        // Configure the SDK with your Stripe publishable key so that it can make requests to the Stripe API
                        PaymentConfiguration.init(fragment.appContext, actionObject.secretKey)
                        // The views are looked up through fragment.view. If the fragment has no
                        // view, every nullable call below does nothing.
                        val addCardButton = fragment.view?.findViewById<Button>(R.id.update_card_button)
                        val cardInput = fragment.view?.findViewById<CardInputWidget>(R.id.stripe_card)
                        addCardButton?.visibility = View.VISIBLE
                        cardInput?.postalCodeEnabled = false
                        cardInput?.visibility = View.VISIBLE
                        // The add card button follows the widget's validity, so it is enabled only
                        // while the card details are complete and valid.
                        cardInput?.setCardValidCallback(CardValidityCallback(addCardButton))
                        // The arguments go in the order StripeClickHandler type 0 casts them: the
                        // widget as owner, the fragment as extra and the action object as detail.
                        addCardButton?.setOnClickListener(
                            StripeClickHandler(
                                0,
                                cardInput,
                                fragment,
                                actionObject
                            )
                        )
                    }
                    else -> {
                        // For a non-Stripe gateway this screen is popped first. Fragment 2003 is
                        // then created with from_stripe set to true.
                        fragment.activity?.supportFragmentManager?.popBackStack()
                        fragment.mapFragmentFactory?.apply {
                            val data = Bundle()
                            data.putBoolean("from_stripe", true)
                            createFragmentWithArgs(
                                2003,
                                false,
                                data
                            )
                        }
                    }
                }
            }
            1 -> {
                val fragment = target as NetworkDiagnosisFragment
                val planState = it as ReportNetworkIssuesViewModel.PlanState
                // Only the BasePlan state gets the base title. Every other PlanState gets the
                // general data balance title.
                val title = if (planState is ReportNetworkIssuesViewModel.PlanState.BasePlan) {
                    fragment.getString(R.string.network_diagnosis_data_balance_title_base)
                } else {
                    fragment.getString(R.string.network_diagnosis_data_balance_title)
                }
                fragment.dataBalViewBinding.subtitleText.text = title
            }
            2 -> {
                val fragment = target as MarketingSettingsFragment
                val marketingSettings = it as MarketingSettings
                // If settingsList is null the adapter setup is skipped, but the button text and
                // footer below are still applied.
                fragment.settingsList?.apply {
                    adapter = MarketingGroupAdapter(
                        marketingSettings.list,
                        fragment.viewModel
                    )
                    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                }
                fragment.buttonText?.text = marketingSettings.button.title
                fragment.buttonText?.setOnClickListener(
                    DialogActionClickListener(
                        5,
                        fragment
                    )
                )
                fragment.buttonFooter?.text = marketingSettings.button.footer
            }
            3 -> {
                val fragment = target as SphereOrderConfirmationFragment

                val productFeatures = it as ProductFeatures
                (fragment as? SphereOrderConfirmationFragment)?.run {
                    // A null feature list becomes an empty one. notifyDataSetChanged then redraws
                    // every row.
                    productAdapter.productFeatureList = productFeatures.productFeatures ?: emptyList()
                    productAdapter.notifyDataSetChanged()
                    // Tutorial cards are stored only when they are non-null and the fragment
                    // already has arguments. They are copied into an ArrayList because
                    // putParcelableArrayList requires one.
                    productFeatures.tutorialCards?.let { cards ->
                        fragment.arguments?.putParcelableArrayList("tutorial_cards", ArrayList(cards))
                    }
                }
            }
            else -> { (target as PaymentSheetActivity).viewBinding.buyButton.setEnabled(it as Boolean) }
        }
    }
}
