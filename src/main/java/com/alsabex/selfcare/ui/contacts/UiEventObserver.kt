/*
 * Routes LiveData changes to one of several screens through a single Observer type. kind selects
 * the branch. The same number fixes what target is and what value must be, and both are cast on
 * arrival. Branches cover the broadcast progress indicator, opening the white pages listing,
 * filling the NPS start dialog, posting QuiltV2 loading state, clearing payment sheet errors,
 * forwarding a 3DS2 challenge result, and loading a customer's payment methods. The file-level
 * Suppress lets the code reach library members that are normally hidden.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.ui.contacts

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.quilt.adapter.cadapters.MixedClickListener
import com.alsabex.quilt.adapter.cadapters.ScreenClickListener
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.ui.dialog.WhitePagesListingDialog
import com.alsabex.selfcare.ui.profile.IntlProfileFragment
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog
import com.alsabex.selfcare.v2.quiltV2.view.QuiltV2Fragment
import com.stripe.android.callPrivate
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.stripe3ds2.transaction.ChallengeRequestResult
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import com.stripe.android.view.PaymentMethodsActivity
import survey.model.SurveyHolder

/**
 * kind 0 to 5 each pick a branch, and every other value, negatives included, takes the
 * payment-methods branch. A kind paired with the wrong target or value fails with a
 * ClassCastException at the cast.
 */
class UiEventObserver(val kind: Int, val target: Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as ContactBroadcastFragment
                val progress = value as Boolean
                // Any progress update ends the sending state, whether the indicator is being shown
                // or hidden.
                fragment.isSending = false
                fragment.binding.progressView.visibility = if (!progress) View.GONE else View.VISIBLE
            }
            1 -> {
                val fragment = target as IntlProfileFragment
                // Only null is filtered out, so any non-null value opens the listing, including
                // false.
                val show = value as Boolean?
                if (show != null) {
                    val intent = Intent(fragment.activity, WhitePagesListingDialog::class.java)
                    intent.putExtra("subscribe_action", fragment.viewModel.subscribeAction.value)
                    // Passes the current subscribe action along. The answer returns to the
                    // fragment's onActivityResult under request code 1201.
                    fragment.startActivityForResult(intent, 1201)
                }
            }
            2 -> {
                val dialog = target as NpsStartDialog
                val holder = value as SurveyHolder?
                if (holder != null) {
                    val count = holder.maxSupportedVersion
                    if (count != null) {
                        // A survey above version 1 is not supported here, so the dialog closes; a
                        // version of 1 or less leaves it open.
                        if (count > 1) {
                            dialog.dismiss()
                        }
                    }
                }
                // This part still runs after the dismiss above, so a dismissed dialog also gets
                // its buttons, texts and image bound.
                if (holder != null) {
                    val popUpSection = holder.startPopup
                    if (popUpSection != null) {
                        val binding = dialog.binding
                        val button = binding.primaryButton
                        // The primary button takes the footer's action title and the secondary
                        // button takes its dismiss title. Each listener receives the dialog, a
                        // fixed code (1 or 4) and the popup section.
                        button.setOnClickListener(MixedClickListener(dialog, 1, popUpSection))
                        val footer = popUpSection.footer
                        button.text = footer.actionButton.title
                        val button1 = binding.secondaryButton
                        button1.setOnClickListener(ScreenClickListener(dialog, 4, popUpSection))
                        button1.text = footer.dismissButton.title
                        binding.titleText.text = popUpSection.title
                        binding.subtitleText.text = popUpSection.description
                        val imageView = binding.iconImage
                        // Glide loads popUpSection.media.high into the icon view, scoped to that
                        // view.
                        GlideHelper.withView(imageView).load(popUpSection.media.high).into(imageView)
                    }
                }
            }
            3 -> {
                val fragment = target as QuiltV2Fragment
                val enabled = value as Boolean?
                if (enabled != null) {
                    val booleanValue: Boolean = enabled
                    val statusViewModel = fragment.sharedViewModel
                    // postValue queues both values for the main thread, so this works from any
                    // thread. loading is posted before count.
                    statusViewModel.loading.postValue(booleanValue)
                    val arguments = fragment.arguments
                    if (arguments != null) {
                        // getInt gives 0 when arg_pos is absent. count is posted only when the
                        // fragment has arguments at all.
                        val position = arguments.getInt("arg_pos")
                        statusViewModel.count.postValue(position)
                    }
                }
            }
            // The value is ignored. Any emission just clears the sheet's error messages.
            4 -> (target as PaymentSheetActivity).clearErrorMessages()
            // A null result is skipped. Otherwise callPrivate runs the fragment's
            // onChallengeRequestResult with the result.
            5 -> (value as ChallengeRequestResult?)?.let { callPrivate(ChallengeFragment::class.java, target as ChallengeFragment, "onChallengeRequestResult", it) }
            else -> (target as PaymentMethodsActivity).let { activity ->
                // The customer's payment methods, else the error shown in an alert.
                val result = (value as Result<*>).getOrElse { error ->
                    com.stripe.android.view.AlertDisplayer.DefaultAlertDisplayer(activity).show(
                        if (error is com.stripe.android.core.exception.StripeException) {
                            (com.stripe.android.readPrivate(com.stripe.android.view.i18n.TranslatorManager::class.java, com.stripe.android.view.i18n.TranslatorManager, "errorMessageTranslator") as com.stripe.android.view.i18n.ErrorMessageTranslator?)
                                ?.translate(error.statusCode, error.message, error.stripeError) ?: ""
                        } else error.message ?: ""
                    )
                    // Non-local return from onChanged, so on failure the adapter keeps its current
                    // list. A StripeException is translated by the translator read through
                    // readPrivate. A missing translator, or an error with no message, shows an
                    // empty string.
                    return
                }
                (activity.viewBinding.recycler.adapter as com.stripe.android.view.PaymentMethodsAdapter)
                    .setPaymentMethods(result as List<com.stripe.android.model.PaymentMethod>)
            }
        }
    }
}
