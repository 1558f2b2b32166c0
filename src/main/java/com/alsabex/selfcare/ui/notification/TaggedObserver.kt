/*
 * Routes LiveData changes to one of several screens, choosing the handler by the integer tag fixed
 * at construction and casting both the held object and the emitted item to the types that branch
 * expects. Tag 0 refreshes a notification list, 1 toggles an offline banner, 2 and 3 drive a
 * network speed-test screen and its location lookup, 4 swaps child fragments in a PIN reset flow,
 * and any other tag enables or disables payment buttons. The tag and object must be paired
 * correctly, because a mismatched pair fails with a ClassCastException at the branch's cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.ui.notification

import android.Manifest
import android.view.View
import androidx.lifecycle.Observer
import toast.ToastHelper
import app.network3.DeviceUtils
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.model.notification.NotificationModel as Notification
import com.alsabex.selfcare.core.controller.network.AsyncLocationManager
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.LocationLookupListener
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetLinkSentFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetLockFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetConfirmFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetViewModel
import com.stripe.android.paymentsheet.PaymentSheetActivity

/**
 * Shared observer whose [tag] selects which screen, held in [object], handles the change.
 */
class TaggedObserver(val tag: Int, val `object` : Any) : Observer<Any?> {

    /**
     * The unchecked casts mean a null or wrongly typed item fails here rather than being ignored,
     * except in tags 1, 2 and 4, whose casts accept null.
     */
    override fun onChanged(item: Any?) {
        when(tag) {
            0 -> {
                val it = `object` as NotificationFragment?
                val data = item as List<Notification>
                val notificationFragment = it!!
                notificationFragment.updateRefreshLayout(notificationFragment.refreshLayout, true)
                // An empty list shows the empty state and hides the refresh layout; a list of
                // three notifications hides the empty state and shows the list.
                val isEmpty = data.isEmpty()
                notificationFragment.binding?.setEmptyState(isEmpty)
                notificationFragment.refreshLayout.visibility = if (isEmpty) View.GONE else View.VISIBLE
                val notificationAdapter = notificationFragment.adapter
                // The adapter's reference time is reset on every delivery, before the new list
                // reaches the differ.
                notificationAdapter.referenceTime = System.currentTimeMillis()
                val differ = notificationAdapter.asyncListDiffer
                // AsyncListDiffer compares the new list with the current one on a background
                // thread and then applies only the changed rows.
                differ.submitList(data)
            }
            1 -> {
                (`object` as DashboardPagerFragment).apply {
                    // A null value leaves the banner as it is; true shows it and false hides it.
                    val it = item as Boolean?
                    if (it != null) {
                        offlineView.visibility = if (it) View.VISIBLE else View.GONE
                    }
                }
            }
            2 -> {
                (`object` as NetworkDiagnosisFragment).apply {
                    // A null location string clears the text.
                    speedTestBinding.locationText.text = (item as String?)
                }
            }
            3 -> {
                (`object` as ReportDiagnosisFragment).apply {
                    val data = item as ReportNetworkIssuesViewModel.SpeedTestChoice
                    // Only the Accepted choice plays the animation; any other choice pauses it.
                    val isAccepted = data is ReportNetworkIssuesViewModel.SpeedTestChoice.Accepted
                    speedTestBinding.speedTestAnimation.apply {
                        if (isAccepted) playAnimation() else pauseAnimation()
                    }
                    if (isAccepted) {
                        // The location is requested only when coarse location permission is
                        // granted; the listener gets both this fragment and its view model.
                        if (ToastHelper.hasPermission(
                                requireContext(),
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                        ) {
                            val model = viewModel
                            AsyncLocationManager(
                                requireContext()
                            ).requestLocation(LocationLookupListener(this, model))
                        } else {
                            // Without the permission, the not_available string is shown instead of
                            // a location.
                            speedTestBinding.locationText.text =
                                requireContext().getString(R.string.not_available)
                        }
                    }

                    // This check is separate from the Accepted one, so a Completed choice pauses
                    // the animation and also publishes the network name.
                    if (data is ReportNetworkIssuesViewModel.SpeedTestChoice.Completed) {
                        // postValue hands the value to the main thread, so observers see it on a
                        // later frame.
                        viewModel.serverName.postValue(DeviceUtils.getNetworkName(context))
                    }
                }
            }
            4 -> {
                (`object` as SpherePinResetFragment).apply {
                    // A null state, or any state other than the three below, falls to the empty
                    // else branch and leaves the current screen in place.
                    when (item as SpherePinResetViewModel.ResetState?) {
                        is SpherePinResetViewModel.ResetState.ReadyState -> {
                            val fm = childFragmentManager
                            // Opens a transaction on the child fragment manager.
                            val transaction = androidx.activity.result.RetriesAndTransactions.beginTransaction(fm, fm)
                            // The ready and locked screens share the tag "PinResetLockFrag", so a lookup by that
                            // tag finds either one.
                            transaction.replace(
                                R.id.flContainer,
                                SpherePinResetConfirmFragment().apply {
                                    // The new fragment is given no arguments before it is added.
                                    arguments = null
                                },
                                "PinResetLockFrag"
                            )
                            // commit schedules the replacement rather than running it at once.
                            transaction.commit()
                        }
                        is SpherePinResetViewModel.ResetState.SendingState -> {
                            // The link-sent screen gets its own tag, so it is never found by a
                            // lookup for "PinResetLockFrag".
                            val fm = childFragmentManager
                            val transaction = androidx.activity.result.RetriesAndTransactions.beginTransaction(fm, fm)
                            transaction.replace(
                                R.id.flContainer,
                                SpherePinResetLinkSentFragment().apply {
                                    arguments = null
                                },
                                "PinResetLinkSentFrag"
                            )
                            transaction.commit()
                        }
                        is SpherePinResetViewModel.ResetState.LockedState -> {
                            val fm = childFragmentManager
                            val transaction = androidx.activity.result.RetriesAndTransactions.beginTransaction(fm, fm)
                            transaction.replace(
                                R.id.flContainer,
                                SpherePinResetLockFragment().apply {
                                    arguments = null
                                },
                                "PinResetLockFrag"
                            )
                            transaction.commit()
                        }
                        else -> {}
                    }
                }
            }
            else -> {
                (`object` as PaymentSheetActivity).viewBinding.let { binding ->
                    binding.buyButton.setEnabled(item as Boolean)
                    // The cast above lets item be used as a Boolean here; a null item fails at
                    // that cast before either button changes.
                    binding.googlePayButton.setEnabled(item)
                }
            }
        }
    }
}
