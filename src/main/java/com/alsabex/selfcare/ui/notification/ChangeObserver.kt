/*
 * Forwards LiveData changes to one of two screens, chosen by kind. Kind 0 casts target to
 * NotificationFragment and the value to a notification UiState; any other kind casts target to
 * PaymentSheetActivity and the value to PaymentSheetResult. Neither cast is checked against kind,
 * so a mismatched pair throws ClassCastException on the first change. For notifications, Loading
 * starts the refresh spinner and Error stops it before reporting. Any other state leaves the
 * spinner untouched.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.ui.notification

import androidx.lifecycle.Observer
import com.alsabex.selfcare.v2.notif.viewmodel.NotificationViewModel
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.PaymentSheetResult
import java.net.UnknownHostException
import logging.Logger
import retrofit2.HttpException

class ChangeObserver<ArgType>(
    private val kind: Int,
    private val target: Any
): Observer<ArgType> {
    override fun onChanged(value: ArgType) {
        when(kind) {
            0 -> {
                val fragment = target as NotificationFragment
                val state = value as NotificationViewModel.UiState
                if (state is NotificationViewModel.UiState.Loading) {
                    fragment.srlRefresh.isRefreshing = true
                } else if (state is NotificationViewModel.UiState.Error) {
                    fragment.srlRefresh.isRefreshing = false
                    val error = state.throwable
                    // A null throwable only stops the spinner. Errors that are neither HTTP nor
                    // lookup failures are just logged, so the fragment's handleError never sees
                    // them.
                    if (error != null) {
                        if (error is HttpException) {
                            fragment.handleError(error.code(), fragment.srlRefresh)
                        } else if (error is UnknownHostException) {
                            // Lookup failures are reported with code -2
                            fragment.handleError(-2, fragment.srlRefresh)
                        } else {
                            Logger.error(error.message)
                        }
                    }
                }
            }
            else -> (target as PaymentSheetActivity).let { activity ->
                // The sheet's closeSheet: record the result, then hide the sheet (finishing once hidden).
                activity.setActivityResult(value as PaymentSheetResult)
                if (activity.bottomSheetBehavior.state == com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN) activity.finish()
                else activity.bottomSheetBehavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }
}
