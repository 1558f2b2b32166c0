/*
 * Applies LiveData values to one of two targets chosen by kind: either a progress bar's visibility
 * or a payment session listener's communicating state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.ui.bills

import androidx.lifecycle.Observer
import app.databinding.BillHistoryBaseBinding
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionViewModel

// Shared observer; `kind` selects how the emitted value is applied to `target`.
class BillsObserverDispatcher(
    private val kind: Int,
    private val target: Any
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            // Values must be View visibility constants such as VISIBLE or GONE, since each one is
            // cast to Int.
            0 -> (target as BillHistoryBaseBinding).progressBar.setVisibility(value as Int)
            else -> (target as PaymentSession).listener?.onCommunicatingStateChanged(value as PaymentSessionViewModel.NetworkState == PaymentSessionViewModel.NetworkState.Active)
        }
    }
}
