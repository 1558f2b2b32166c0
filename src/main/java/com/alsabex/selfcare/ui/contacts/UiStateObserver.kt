/*
 * Routes LiveData results to one of several screens through a single Observer type, where kind
 * fixes what target and value are cast to. It handles the outcome of a contact broadcast,
 * speed-test choices on the network diagnosis screen, a Google Pay result, and short snackbar
 * messages on the payment methods screen. The file-level Suppress lets the code reach library
 * members that are normally hidden.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.ui.contacts

import androidx.lifecycle.Observer
import toast.ToastHelper
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.controller.network.AsyncLocationManager
import com.alsabex.selfcare.util.DialogUtils
import com.alsabex.selfcare.v2.quiltV2.view.DashboardDialogFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.LocationResultListener as SpeedTestLocationListener
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity
import com.stripe.android.view.PaymentMethodsActivity
import app.broadcast.BroadcastContactResponse
import app.network3.DeviceUtils

/**
 * kind 0 to 2 each pick a branch, and every other value shows value as a snackbar on the payment
 * methods screen, skipping null strings. Mismatched target or value types fail at the cast.
 */
class UiStateObserver(val kind: Int, val target: Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as ContactBroadcastFragment
                val response = value as BroadcastContactResponse?
                if (response != null) {
                    // Any non-null response ends sending. A null value changes nothing.
                    fragment.isSending = false
                    if (response.isSuccess()) {
                        // errorDialog may be null, and the == true test covers that case, so only
                        // a dialog that is showing gets cancelled.
                        if (fragment.errorDialog?.isShowing == true) {
                            fragment.errorDialog?.cancel()
                        }
                        // Success opens a DashboardDialogFragment built from
                        // BroadcastSuccessPopup, on the parent fragment manager under the tag
                        // DashboardDialogFragment.
                        val popup = DashboardDialogFragment.Builder.create(
                            BroadcastSuccessPopup(fragment)
                        )
                        val parentFragmentManager = fragment.parentFragmentManager
                        popup.show(parentFragmentManager, "DashboardDialogFragment")
                    } else {
                        // A failure shows the response's own error title and message in a plain
                        // dialog on the fragment's activity.
                        DialogUtils.createDialog(
                            fragment.activity,
                            response.getError().getTitle(),
                            response.getError().getMessage()
                        ).show()
                    }
                }
            }
            1 -> {
                val fragment = target as NetworkDiagnosisFragment
                val state = value as ReportNetworkIssuesViewModel.SpeedTestChoice
                val binding = fragment.speedTestViewBinding
                val isRunning = state is ReportNetworkIssuesViewModel.SpeedTestChoice.Accepted
                val view = binding.animationView
                // An accepted test plays the animation, and every other choice pauses it.
                if (isRunning) {
                    view.playAnimation()
                } else {
                    view.pauseAnimation()
                }
                // Location is looked up only for an accepted test with coarse location granted.
                // Without that permission the location text reads not_available instead.
                if (isRunning) {
                    val context = fragment.requireContext()
                    if (ToastHelper.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
                        val model = fragment.viewModel
                        // The listener gets both the fragment and its view model, which is where
                        // the found location is delivered.
                        AsyncLocationManager(fragment.requireContext()).requestLocation(SpeedTestLocationListener(fragment, model))
                    } else {
                        val binding2 = fragment.speedTestViewBinding
                        binding2.locationText.text = fragment.requireContext().getString(R.string.not_available)
                    }
                }
                // The network's name is posted only once the test completes; other choices skip it.
                if (state is ReportNetworkIssuesViewModel.SpeedTestChoice.Completed) {
                    fragment.viewModel.serverName.postValue(DeviceUtils.getNetworkName(fragment.context))
                }
            }
            // The cast requires a GooglePayPaymentMethodLauncher.Result. It is returned as an OK
            // result under EXTRA_RESULT, and then the activity finishes.
            2 -> (target as GooglePayPaymentMethodLauncherActivity).apply {
                setResult(android.app.Activity.RESULT_OK, android.content.Intent().putExtras(androidx.core.os.bundleOf(
                    com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherContract.EXTRA_RESULT to value as GooglePayPaymentMethodLauncher.Result)))
                finish()
            }
            else -> (value as String?)?.let { com.google.android.material.snackbar.Snackbar.make((target as PaymentMethodsActivity).viewBinding.coordinator, it, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show() }
        }
    }
}
