/*
 * A two-step PIN screen for activating a card: the user enters a new PIN, then enters it again,
 * and the view model then encrypts and submits it. The fragment observes the view model's state
 * LiveData and, for each state, sets the label, the expected PIN and the card. A mismatch on the
 * second entry sends the state back to Idle. A follow-up result with request code 100 and
 * RESULT_OK is passed on to this fragment's own target, and then the screen closes.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.card

import sphere.analytics.CardActivationTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinCardActivateViewModel.ViewModelState
import ui.map.MapFragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.ToastHelper
import kotlin.LazyThreadSafetyMode

class SpherePinCardActivateFragment : SpherePinBaseFragment() {

    /**
     * Read on first access from the "x-card" argument, so the fragment must be created with that
     * argument or this throws. NONE means there is no locking; here it is read only inside the
     * state observer.
     */
    private val mCard: Card by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable("x-card") ?: throw IllegalStateException("Card must not be null!")
    }

    /**
     * Set in onAttach, and only when the host context implements MapFragmentFactory. Otherwise it
     * stays null and the Activated branch does nothing.
     */
    private var callbacks: MapFragmentFactory? = null

    /**
     * Renaming the getter keeps it from clashing with the getViewModel() override declared below.
     */
    @get:JvmName("getCardActivateViewModel")
    private val viewModel: SpherePinCardActivateViewModel by viewModel()

    private val cardService: CardActivationTracker by inject()

    override fun getViewModel(): SpherePinCardActivateViewModel = viewModel
    override fun getPinViewModel(): SpherePinBaseViewModel<*> = viewModel
    override fun getPinKey(): String? = null
    override fun getTagName(): String = "SpherePinCardActivateFragment"

    override fun getScreenViewName(): String = ""

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        applyArcColor(SphereArcedMVVMFragment.ArcColor.BLUE)
        cardService.trackSetCardPinView()
        // The state starts as Idle, so observing it runs the Idle branch right away and hands the
        // card to the view model before any PIN is submitted.
        val data = getViewModel().state
        data.observe(viewLifecycleOwner, Observer {
            when (it) {
                is ViewModelState.Idle -> {
                    getViewModel().labelRes.value = R.string.sphere_activate_card_new_pin_label
                    getViewModel().expectedPin = ""
                    // The view model's mCard is lateinit and is used only when it submits from
                    // Reenter, so this assignment must happen first.
                    getViewModel().mCard = this.mCard
                }
                is ViewModelState.Reenter -> {
                    getViewModel().labelRes.value = R.string.sphere_activate_card_reenter_pin_label
                    // Reenter carries the first PIN. Storing it as expectedPin means the second
                    // entry must equal it.
                    getViewModel().expectedPin = it.pin
                    showKeyboard()
                }
                is ViewModelState.Activated -> {
                    // Open the follow-up screen; its result comes back through request code 100
                    val fragment = callbacks?.createFragmentWithArgs(12009, false, Bundle())
                    fragment?.setTargetFragment(this, 100)
                }
            }
        })
    }

    override fun onPinInvalid() {
        // In Reenter, a mismatch resets to Idle; the observer then restores the new-PIN label and
        // clears expectedPin, so the user starts over. In Idle and Activated nothing happens.
        when (getViewModel().state.value) {
            is ViewModelState.Idle -> {

            }

            is ViewModelState.Reenter -> {
                getViewModel().state.value = ViewModelState.Idle
                activity?.let {
                    ToastHelper.show(R.string.sphere_create_pin_reenter_title_invalid, it)
                }
            }

            else -> {}
        }
    }

    override fun doValidPinNavigation() {
        // The view model's onRefreshData decides what this means: from Idle it moves to Reenter,
        // and from Reenter it submits the PIN.
        getViewModel().requestRefresh(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 100 with RESULT_OK is passed on, with an empty Intent, before a back
        // press closes this screen. Every other result goes to super.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            targetFragment?.onActivityResult(100, Activity.RESULT_OK, Intent())
            activity?.onBackPressed()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null rather than throwing when the host does not implement
        // MapFragmentFactory.
        this.callbacks = context as? MapFragmentFactory
    }

}
