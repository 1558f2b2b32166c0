/*
 * Dispatches a single View click to one of several unrelated screen actions, chosen by the integer
 * given at construction, so that one listener class serves many screens. Each branch casts the
 * stored target to the type it expects and calls into that object directly. The actions include
 * retrying a load, sharing a referral code, broadcasting selected contacts, closing dialogs, going
 * back, pushing dialog state into a view model, refreshing data, opening help and starting a
 * payment checkout. No state is kept between clicks; the only local shared across the branches is
 * a holder that just one branch uses.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.faq.section

import actions.BroadcastContactsAction
import app.instrumentation.model.InstrumentationLogger
import androidx.compose.animation.core.AnalyticsHelpers
import app.bonus.ReferralCardView
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.delight.DelightRatingDialog
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupStatusFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderConfirmationFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.google.gson.JsonObject
import ui.map.MapFragmentFactory

/**
 * Click listener shared by several screens; [caseIndex] selects the action run on [target].
 */
class FaqClickListener(val caseIndex: Int, val target: Any) : android.view.View.OnClickListener {
    /**
     * The clicked view is ignored and every branch acts on target; each `as` cast throws
     * ClassCastException if target is not the type paired with caseIndex.
     */
    override fun onClick(v: android.view.View) {
        // Only branch 11 assigns this, and it stays null unless the host activity implements
        // MapFragmentFactory.
        var model: MapFragmentFactory? = null
        when (caseIndex) {
            0 -> {
                val fragment = target as SectionFragment
                run {
                    // Retry path: the progress indicator fades in over 400 ms and the error layout
                    // is hidden before loadSections runs, so the screen shows the loading state
                    // during the reload.
                    fragment.binding.progressLoading.animate().alpha(1.0f).setDuration(400).start()
                    fragment.binding.networkErrorLayout.visibility = android.view.View.GONE
                    fragment.loadSections()
                }
            }
            1 -> {
                val view = target as ReferralCardView
                run {
                    // Logs the click with cardIdOther as the event id and cardIdFirst as a
                    // one-element list, before any checks below, so the event is sent even when
                    // nothing is shared.
                    InstrumentationLogger.sendEvent(view.cardIdOther, com.alsabex.instrumentation.ViewIdentifierType.referral, null, com.alsabex.instrumentation.UserAction.click, java.util.Arrays.asList(view.cardIdFirst), null)
                    val context = com.alsabex.selfcare.AmApplication.context
                    // This flag is written on every tap, including one with an empty code or no
                    // listener.
                    com.alsabex.selfcare.data.local.application.AppPreferences2(context).setBoolean("reminder_referral_code_has_tapped_share", true)

                    // Trimming with it <= ' ' strips spaces and control characters at both ends,
                    // so a code of only whitespace becomes empty and stops the share; holder must
                    // be non-null or !! throws.
                    val str = view.holder!!.codeView.text.toString().trim { it <= ' ' }
                    val callBack = view.listener
                    if (callBack != null && !android.text.TextUtils.isEmpty(str)) {
                        var shareDetails: Any? = null
                        // cardModel must be non-null here; a missing referralDataModel leaves
                        // shareDetails null, which skips the callback.
                        if (view.cardModel!!.referralDataModel != null)
                            shareDetails = view.cardModel!!.referralDataModel.shareDetails

                        if (shareDetails != null) {
                            // The card's listener opens the referral share flow.
                            callBack.onReferClick()
                        }
                    }
                }
            }

            2 -> {
                val fragment = target as com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
                // Guards against sending the broadcast twice
                if (!fragment.isLoading) {
                    fragment.isLoading = true
                    val selectedContacts = fragment.selectedContacts
                    // With no contacts chosen, any error dialog already showing is cancelled first
                    // so only one is on screen, a new one is shown, and isLoading is reset so the
                    // user can try again.
                    if (selectedContacts.isEmpty()) {
                        if (fragment.errorDialog?.isShowing == true) {
                            fragment.errorDialog?.cancel()
                        }
                        val dialog = DialogUtils.createAlertDialog(R.string.dialog_error_title_network, fragment.activity, R.string.dialog_error_message_select_atleast_1_contact)
                        fragment.errorDialog = dialog
                        dialog.show()
                        fragment.isLoading = false
                    } else {
                        // Only phone numbers are collected; isLoading stays true on this path, so
                        // later clicks are ignored until something else clears it.
                        val contacts = ArrayList<String>()
                        for ((_, contact) in selectedContacts) {
                            contacts.add(contact.phoneNumber)
                        }
                        fragment.referralsViewmodel.broadcastContacts(BroadcastContactsAction(contacts))
                    }
                    // The analytics event is sent on both paths, so an empty selection is logged
                    // with contactsCount 0.
                    val properties = JsonObject()
                    properties.addProperty("allContactsSelected", fragment.isSelectionEnabled)
                    properties.addProperty("contactsCount", selectedContacts.size)
                    InstrumentationLogger.sendEvent("f14a079d-2563-4b59-8f40-0afdd7412559", ViewIdentifierType.referral, null, UserAction.click, listOf("59e68def-6586-4116-8174-afe3726d82de"), properties)
                }
            }
            3 -> {
                val dialog = target as DelightRatingDialog
                run {
                    dialog.onCloseClicked()
                }
            }
            4 -> {
                val fragment = target as com.alsabex.selfcare.ui.fragment.EmptyStateFragment
                // Back is triggered only while the activity is not finishing and the fragment is
                // attached; the keyboard is hidden first, and only when the fragment has a view.
                if (!fragment.requireActivity().isFinishing && fragment.isAdded) {
                    val fragmentView = fragment.view
                    if (fragmentView != null) {
                        ViewUtils.hideKeyboard(fragmentView)
                    }
                    fragment.requireActivity().onBackPressed()
                }
            }
            5 -> {
                val fragment = target as com.alsabex.selfcare.ui.fragment.SupportSearchFragment
                // There is no attachment check here; the activity?. call makes back a no-op when
                // the fragment is detached.
                ViewUtils.hideKeyboard(fragment.view)
                fragment.activity?.onBackPressed()
            }
            6 -> {
                val fragment = target as NetworkDiagnosisFragment
                val viewModel = fragment.viewModel
                // The flag picks which message resource and dialog id are pushed; in both cases
                // the message is emitted before the dialog id.
                val autoBoostEnabled = FeatureFlags.getInstance().isAutoBoostEnabled()
                val actionSubject = viewModel.dialogResId
                val labelSubject = viewModel.messageResId
                if (autoBoostEnabled) {
                    labelSubject.onNext(R.string.network_diagnosis_auto_boost_instrument)
                    actionSubject.onNext(1007)
                } else {
                    labelSubject.onNext(R.string.network_diagnosis_add_on)
                    actionSubject.onNext(1001)
                }
            }
            7 -> {
                val fragment = target as SphereDashboardFragment
                fragment.homeViewModel.onRefreshData()
            }
            8 -> {
                val fragment = target as com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereDelAcctDialogFragment
                // Reports back to the target fragment with result code 0
                // (Activity.RESULT_CANCELED) and no data, then dismisses; without a target
                // fragment only the dismiss happens.
                fragment.targetFragment?.onActivityResult(fragment.targetRequestCode, 0, null)
                fragment.dismiss()
            }
            9 -> {
                val fragment = target as SphereTopupStatusFragment
                fragment.activity?.onBackPressed()
            }
            10 -> {
                val fragment = target as SphereOrderConfirmationFragment
                val activity = fragment.activity
                // Opens the help article only while the fragment has an activity; otherwise the
                // click does nothing.
                if (activity != null) {
                    AnalyticsHelpers.openHelpArticle(activity, "900000236786", null, 2)
                }
            }
            11 -> {
                val fragment = target as SpherePinBaseFragment
                run {
                    val activity = fragment.activity
                    // createFragment runs only when the host activity implements
                    // MapFragmentFactory; any other host leaves model null and nothing happens.
                    if (activity is MapFragmentFactory) {
                        model = activity
                    }
                    if (model != null) {
                        model.createFragment(12016, false)
                    }
                }
            }
            12 -> {
                val activity = target as com.stripe.android.paymentsheet.PaymentSheetActivity
                // Earlier error messages are cleared before checkout starts with the
                // SheetTopGooglePay identifier.
                activity.clearErrorMessages()
                activity.viewModel.checkout(com.stripe.android.paymentsheet.PaymentSheetViewModel.CheckoutIdentifier.SheetTopGooglePay)
            }
            else -> {
                // Reached by any caseIndex other than 0 to 12, including negatives; forwards the
                // click to the expand container so that its own listener runs.
                val view = target as com.stripe.android.stripe3ds2.views.InformationZoneView
                view.expandContainer.performClick()
            }
        }
    }
}
