/*
 * Shows where the family plan's SIMs are delivered and the chosen slot, and stores both on the
 * shared view model so the next step can read them. On first creation it tracks the view and asks
 * for delivery details. The observer then copies the plan code, address and slots out of the
 * pre-hook result. The chosen slot comes back through onActivityResult, and only showSlot enables
 * the summary button, once a slot is known.
 */
package com.alsabex.selfcare.v2.priveria.view

import analytics.clevertap.PriveRiaTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.viewmodel2.ActionViewModel
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.faq.article.ArticleClickListener
import com.alsabex.selfcare.ui.bills.BillsClickDispatcher
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The family plan's delivery step, opened by the add-SIMs screen: it loads where the SIMs go and
 * the delivery slots, the slot is picked in SphereDeliverySlotBottomSheet (ArticleClickListener
 * kind 4, answered under request 10206), and the button (BillsClickDispatcher kind 5) opens the
 * new-order summary in its place.
 */
class PriveRiaDeliveryDetailsFragment : BaseFragment() {

    val tracker: PriveRiaTracker by inject()
    /**
     * Scoped to the activity, so the selections outlive this fragment's recreation and the
     * add-SIMs and summary screens see them too.
     */
    val viewModel: PriveRiaAddSimsViewModel by sharedViewModel()

    lateinit var goToSummary: Button
    private lateinit var slotText: TextView

    override fun getTagName(): String = "PriveRiaDeliveryDetailsFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_prive_ria_delivery_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val addressText = view.findViewById<TextView>(R.id.delivery_address)
        val progress = view.findViewById<View>(R.id.delivery_progress)
        slotText = view.findViewById(R.id.delivery_slot)
        slotText.setOnClickListener(ArticleClickListener(4, this))
        goToSummary = view.findViewById(R.id.go_to_summary)
        goToSummary.setOnClickListener(BillsClickDispatcher(5, this))
        // Hides the delivery form while a later step sits on this fragment's child back stack.
        PriveRiaAddSimsFragment.showFormWhileNoStep(childFragmentManager, view.findViewById(R.id.delivery_form))
        // Puts back a slot chosen earlier in the flow, for example after recreation. With no slot
        // chosen, the text and the button stay as inflated.
        showSlot(viewModel.selectedSlot)

        // LiveData replays its latest state to a new observer, so a pre-hook loaded before
        // recreation is applied again. Only a LoadingState changes the spinner, and other states
        // leave it as it was.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            if (state is ActionViewModel.State.LoadingState) progress.visibility = if (state.loading) View.VISIBLE else View.GONE
            // Any state that is not a DataState holding PreHookLoaded stops here, after the
            // spinner update.
            val preHook = ((state as? ActionViewModel.State.DataState<*>)?.data
                as? PriveRiaAddSimsViewModel.AddSimsResult.PreHookLoaded)?.preHook ?: return@observe
            // The order is placed for the plan, address and slots the pre-hook answers.
            viewModel.planCode = preHook.selectedPlanId
            // A null user or address leaves selectedAddress null, and the label then shows the
            // format with an empty address line.
            viewModel.selectedAddress = preHook.user?.address
            // A missing slot list becomes empty rather than null.
            viewModel.deliverySlots = preHook.deliverySlots.orEmpty()
            addressText.text = getString(R.string.prive_ria_deliver_to, viewModel.selectedAddress?.addressLine1().orEmpty())
        }
        // A restored fragment skips both the tracking and the fetch, and relies on the shared view
        // model's state instead.
        if (savedInstanceState == null) {
            tracker.trackDeliveryInfoView()
            viewModel.executeAction(PriveRiaAddSimsViewModel.AddSimsEvent.FetchDeliveryDetailsEvent, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick, or any other request code, goes to the superclass and leaves the
        // current slot unchanged.
        if (requestCode == 10206 && resultCode == Activity.RESULT_OK) {
            // If the result has no such extra, selectedSlot becomes null and showSlot then changes
            // nothing on screen.
            viewModel.selectedSlot = data?.getParcelableExtra("selected_time_slot")
            showSlot(viewModel.selectedSlot)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /** The summary can be opened once a slot is picked. */
    private fun showSlot(slot: DeliverySlot?) {
        // Nothing here disables the button again, so a later null slot leaves the earlier text and
        // the enabled button in place.
        slot ?: return
        slotText.text = slot.slotText
        goToSummary.isEnabled = true
    }

    companion object {
        @JvmField
        val classInitFlag = 0
    }
}
