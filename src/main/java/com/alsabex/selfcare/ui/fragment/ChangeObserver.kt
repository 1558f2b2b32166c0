/*
 * Routes LiveData changes for several unrelated screens through one Observer. The kind value picks
 * a branch, and target is cast to the type that branch needs, so a mismatched pair throws
 * ClassCastException on the first value. Kinds 0 to 5 each have their own branch, and any other
 * kind is read as a shipping-info result. Only one branch runs per change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.profile.IntlProfileFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.stripe.android.callPrivate
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.model.PaymentSheetViewState
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import com.stripe.android.view.PaymentFlowActivity

class ChangeObserver(val kind: Int, val target: Any) : Observer<Any?> {

    override fun onChanged(obj: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as MVVMBaseFragmentV2
                fragment.setUserVisibleHint(obj as Boolean)
                return
            }
            1 -> {
                val fragment = target as IntlProfileFragment
                // A null value does nothing. Any other number still builds a bundle and asks the
                // factory for a fragment, even when it matches none of the five tracked codes.
                val num = obj as Int?
                if (num != null) {
                    val intValue = num.toInt()
                    if (intValue == 1007) {
                        fragment.navigationTracker().trackTarget1007()
                    } else if (intValue == 2004) {
                        fragment.navigationTracker().trackTarget2004()
                    } else if (intValue == 2006) {
                        fragment.navigationTracker().trackTarget2006()
                    } else if (intValue == 2009) {
                        fragment.navigationTracker().trackTarget2009()
                    } else if (intValue == 3001) {
                        fragment.navigationTracker().trackTarget3001()
                    }
                    // The profile image URL and nickname are copied only when set, so a missing
                    // one leaves its key out of the bundle.
                    val bundle = Bundle()
                    val value = fragment.profileViewModel().profileImageUrl.value
                    if (value != null) {
                        bundle.putString("profile_image_url", value)
                    }
                    val value2 = fragment.profileViewModel().profileNickname.value
                    if (value2 != null) {
                        bundle.putString("profile_nickname", value2)
                    }
                    val fragmentFactory = fragment.fragmentFactory
                    if (fragmentFactory != null) {
                        val createdFragment: Fragment? = fragmentFactory.createFragmentWithArgs(intValue, false, bundle)
                        if (createdFragment != null) {
                            // The profile fragment becomes the new fragment's target, with request
                            // code 2000. Nothing happens when there is no factory or it returns
                            // null.
                            createdFragment.setTargetFragment(fragment, 2000)
                        }
                    }
                }
                return
            }
            2 -> {
                val fragment = target as NetworkDiagnosisFragment
                val connectivityState = obj as ReportNetworkIssuesViewModel.ConnectivityState?
                fragment.internetConnViewBinding.rootLayout.setVisibility(if (connectivityState is ReportNetworkIssuesViewModel.ConnectivityState.Unknown) View.GONE else View.VISIBLE)
                fragment.internetConnViewBinding.descriptionText.setVisibility(if (connectivityState is ReportNetworkIssuesViewModel.ConnectivityState.Checking) View.GONE else View.VISIBLE)
                // Only Disconnected shows the error text and the settings button. Every other
                // state, null included, gets the success text and no button.
                if (connectivityState is ReportNetworkIssuesViewModel.ConnectivityState.Disconnected) {
                    fragment.internetConnViewBinding.descriptionText.setText(fragment.getString(R.string.network_diagnosis_internet_connectivity_description_error))
                    fragment.internetConnViewBinding.settingsButton.setVisibility(View.VISIBLE)
                } else {
                    fragment.internetConnViewBinding.descriptionText.setText(fragment.getString(R.string.network_diagnosis_internet_connectivity_description_success))
                    fragment.internetConnViewBinding.settingsButton.setVisibility(View.GONE)
                }
                return
            }
            3 -> {
                (target as GooglePayLauncherActivity).apply {
                    // The result goes back to the caller as RESULT_OK under the contract's result
                    // extra, and then the activity closes. A null value fails the non-null cast.
                    setResult(android.app.Activity.RESULT_OK, android.content.Intent().putExtras(androidx.core.os.bundleOf(
                        com.stripe.android.googlepaylauncher.GooglePayLauncherContract.EXTRA_RESULT to obj as GooglePayLauncher.Result)))
                    finish()
                }
                return
            }
            4 -> {
                (target as (Any?) -> Any?)(obj as PaymentSheetViewState)
                return
            }
            5 -> {
                (target as ChallengeFragment).refreshUi()
                return
            }
            else -> {
                // A success value goes to onShippingInfoValidated, and a failure's exception goes
                // to onShippingInfoError. Both methods are reached through callPrivate by name.
                val activity = target as PaymentFlowActivity
                (obj as Result<*>).fold({ callPrivate(PaymentFlowActivity::class.java, activity, "onShippingInfoValidated", it) },
                    { callPrivate(PaymentFlowActivity::class.java, activity, "onShippingInfoError", it) })
                return
            }
        }
    }
}
