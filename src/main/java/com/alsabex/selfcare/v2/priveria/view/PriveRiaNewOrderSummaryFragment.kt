package com.alsabex.selfcare.v2.priveria.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import analytics.clevertap.PriveRiaTracker
import app.error.parseHttpError
import app.ui.widgets.ScreenClickListener
import app.viewmodel2.ActionViewModel
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.DialogHelper
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The family plan's new-order summary, opened from the delivery details: the SIM count and the
 * delivery picked in the add-SIMs flow, and the button that places the order (ScreenClickListener
 * kind 3). A placed order is confirmed in NewOrderSuccessDialogFragment, a refused one told in the error dialog.
 */
class PriveRiaNewOrderSummaryFragment : Fragment() {

    val trackerLazy: Lazy<PriveRiaTracker> = inject()

    val addSimsViewModel: PriveRiaAddSimsViewModel by sharedViewModel()

    lateinit var orderNow: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_prive_ria_new_order_summary, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.order_summary).text = getString(
            R.string.prive_ria_new_order_summary,
            addSimsViewModel.childCount,
            addSimsViewModel.selectedAddress?.addressLine1().orEmpty(),
            addSimsViewModel.selectedSlot?.deliverySlot.orEmpty()
        )
        orderNow = view.findViewById(R.id.order_now)
        orderNow.setOnClickListener(ScreenClickListener(3, this))
        addSimsViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            // The button stays off while the order is being placed.
            orderNow.isEnabled = state !is ActionViewModel.State.LoadingState || !state.loading
            val result = (state as? ActionViewModel.State.DataState<*>)?.data
            if (result is PriveRiaAddSimsViewModel.AddSimsResult.OrderPlacedResult) {
                // the message from this screen's context: the new dialog has none until it is shown
                val message = getString(R.string.prive_ria_new_order_placed, result.newOrderResponse.orderRef)
                NewOrderSuccessDialogFragment().apply {
                    arguments = Bundle().apply {
                        putCharSequence("x-msg", message)
                        putInt("x-img", -1)
                    }
                }.show(parentFragmentManager, "NewOrderSuccessDialogFragment")
                addSimsViewModel.stateLiveData.value = ActionViewModel.State.IdleState
            } else if (state is ActionViewModel.State.ErrorState) {
                // A refused order: the server's message in the error dialog, as the dashboard shows a failed call.
                // Shown once (its body is read once): the flow's screens go back to idle.
                val error = state.error.parseHttpError(-1)
                DialogHelper.showErrorDialog(requireContext(), error?.description ?: error?.message ?: getString(R.string.dialog_error_message_unknown))
                addSimsViewModel.stateLiveData.value = ActionViewModel.State.IdleState
            }
        }
    }
}
