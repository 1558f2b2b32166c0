/*
 * Dispatches a LiveData value to one of several handlers picked by the kind given at construction,
 * casting both the stored target and the value to the types that handler expects. Kind 0 turns
 * network diagnosis results into an email chooser. Kinds 1 and 2 open a follow-up screen through
 * the target fragment's mapFragmentFactory. Kind 3 forwards payment session data to the session's
 * listener, and any other kind refreshes a card data collection selection. Target and kind are set
 * once in init, so a target that does not match its kind fails with a ClassCastException on the
 * first change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Observer
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinUnlockCardFragment
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionData
import com.stripe.android.paymentsheet.paymentdatacollection.CardDataCollectionFragment

// Observer shared by several screens; kind selects which one it serves
class FragmentResultObserver(kind: Int, target: Any) : Observer<Any?> {
    private val target: Any
    private val kind: Int
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val reportFragment = target as ReportDiagnosisFragment
                // A null result is ignored, because the cast to the nullable type lets null
                // through without throwing.
                val results = value as NetworkDiagnosisResults?
                if (results != null) {
                    // context!! throws if the fragment is detached when the results arrive.
                    val applicationContext = reportFragment.context!!.applicationContext
                    // SENDTO with a mailto: URI offers only apps that handle email, and the
                    // recipient, subject and body travel as extras.
                    val intent = Intent("android.intent.action.SENDTO")
                    intent.data = Uri.parse("mailto:")
                    // Fall back to the bundled support address when none is stored
                    val email = applicationContext.getSharedPreferences("support_details", Context.MODE_PRIVATE)
                        .getString("email", "")?.takeIf { it.isNotEmpty() }
                        ?: reportFragment.getString(R.string.customer_support_email)
                    // The EMAIL extra takes a string array, hence the single-element array.
                    intent.putExtra("android.intent.extra.EMAIL", arrayOf(email))
                    // The subject joins the stored first name, the decrypted last name and the
                    // account phone number, with " | " between the parts.
                    intent.putExtra(
                        "android.intent.extra.SUBJECT",
                        "Example Mobile Network Issue | " +
                                reportFragment.userPreferences.firstName + " " +
                                reportFragment.userPreferences.getDecrypted("last_name") +
                                " | " +
                                reportFragment.accountPreferences.phoneNumber
                    )
                    intent.putExtra("android.intent.extra.TEXT", results.toReportText())
                    // Wrapping the intent in createChooser shows the app picker every time instead
                    // of a remembered default.
                    reportFragment.startActivity(
                        Intent.createChooser(intent, reportFragment.getString(R.string.send_email))
                    )
                }
                // Each branch returns, so the fallback after the when is reached only by unmatched
                // kinds.
                return
            }
            1 -> {
                val activateFragment = target as SphereActivatePhysicalCardFragment
                // The safe cast on the next line turns every state other than Success, and null,
                // into null, so only a Success state opens the next screen.
                val state = value as SphereActivatePhysicalCardViewModel.ViewState?
                val activated = state as? SphereActivatePhysicalCardViewModel.ViewState.Success
                if (activated != null) {
                    // The created fragment gets this fragment as its target under request code
                    // 100, so a result sent to its target comes back here.
                    val bundle = Bundle()
                    bundle.putParcelable("x-card", activated.card)
                    // With no fragment factory nothing is shown. The activated card goes in the bundle
                    // under "x-card".
                    activateFragment.mapFragmentFactory?.createFragmentWithArgs(12008, false, bundle)
                        ?.setTargetFragment(activateFragment, 100)
                }
                return
            }
            2 -> {
                val unlockFragment = target as SpherePinUnlockCardFragment
                // Any non-null card opens the next screen with an empty bundle, so unlike kind 1
                // the card itself is not passed on.
                val card = value as Card?
                if (card != null) {
                    unlockFragment.mapFragmentFactory?.createFragmentWithArgs(12012, false, Bundle())
                        ?.setTargetFragment(unlockFragment, 100)
                }
                return
            }
            // With a null listener the safe call skips both the call and its argument, so the data
            // is dropped. Otherwise a null value fails the cast to PaymentSessionData.
            3 -> {
                (target as PaymentSession).listener?.onPaymentSessionDataChanged(value as PaymentSessionData)
                return
            }
        }
        // Reached for every kind other than 0 to 3.
        (target as CardDataCollectionFragment).updateSelection()
    }

    /**
     * The fields are assigned from the constructor parameters here because the class declares them
     * as plain parameters, not properties.
     */
    init {
        this.target = target
        this.kind = kind
    }
}
