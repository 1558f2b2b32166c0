/*
 * Runs a two-step card PIN change: the user types a new PIN, types it again to confirm, and once
 * the second entry is accepted the view model encrypts and submits it, after which a success
 * dialog is shown. The fragment observes the view model's state LiveData and, for each state, sets
 * the label and the expected PIN and reopens the keyboard. A wrong second entry sends the flow
 * back to the first step with a toast. Confirming the success dialog comes back through
 * onActivityResult under ORDER_ID_BASE, which dismisses the dialog and leaves the screen.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.card

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import androidx.fragment.app.DialogFragment
import toast.ToastHelper
import app.dialog.SphereImageDialog
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import org.koin.android.ext.android.inject

class SpherePinCardChangeFragment : SpherePinBaseFragment() {

  val viewModel: SpherePinCardChangeViewModel by inject()
  override fun getViewModel(): BaseViewModel<*> = viewModel

  override fun getTitle(): String = ""

  /**
   * Read from the "x-card" argument on first use, which happens inside the state observer, and
   * throws if the argument is missing. NONE skips locking because the observer runs on the main
   * thread.
   */
  private val cardDelegate: Card by lazy(LazyThreadSafetyMode.NONE) {
    arguments?.getParcelable<Card>("x-card") ?: throw IllegalStateException("Card must not be null!")
  }

  override fun getTagName(): String = "SpherePinCardChangeFragment"

  override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
    super.onContentViewCreated(contentView, savedInstanceState)
    applyArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)
    dialogsEnabled = true

    viewModel.state.observe(viewLifecycleOwner) {
      // The card is assigned on every state emission, so the view model's lateinit card is set
      // before the ReenterPin step submits it.
      viewModel.card = cardDelegate
      if (it is SpherePinCardChangeViewModel.PinState.EnterPin) {
        viewModel.labelRes.value = R.string.sphere_change_card_new_pin_label
        viewModel.expectedPin = ""
        showKeyboard()
      } else if (it is SpherePinCardChangeViewModel.PinState.ReenterPin) {
        viewModel.labelRes.value = R.string.sphere_change_card_reenter_pin_label
        // The PIN from the first entry travels inside ReenterPin and becomes the value the second
        // entry must match.
        viewModel.expectedPin = it.pin
        showKeyboard()
      } else if (it is SpherePinCardChangeViewModel.PinState.Success) {
        val dialog = SphereImageDialog.Builder.create {
          title = getString(R.string.sphere_change_pin_success)
          message = getString(R.string.sphere_change_card_pin_success_label)
          positiveLabel = getString(R.string.okay)
          imageRes = R.drawable.ic_tick
        }
        // The target fragment lets the dialog report its result back to this fragment's
        // onActivityResult under ORDER_ID_BASE.
        dialog.setTargetFragment(this, ORDER_ID_BASE)
        DialogAndCacheHelpers.showDialog(this, dialog, "SphereDialogFragment")
      }
    }
  }

  /**
   * A wrong PIN only matters on the confirmation step. It resets the flow to EnterPin, and the
   * observer then restores the first-step label. On the first step nothing happens.
   */
  override fun onPinInvalid() {
    if (viewModel.state.value is SpherePinCardChangeViewModel.PinState.ReenterPin) {
      viewModel.state.value = SpherePinCardChangeViewModel.PinState.EnterPin
      activity?.let { ToastHelper.show(R.string.sphere_create_pin_reenter_title_invalid, it) }
    }
  }

  override fun doValidPinNavigation() {
    viewModel.requestRefresh(true)
  }

  override fun getPinViewModel(): SpherePinBaseViewModel<*> = viewModel

  override fun getPinKey(): String? {
    return null
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      ORDER_ID_BASE -> {
        if (resultCode == Activity.RESULT_OK) {
          // The dialog is looked up by the same tag it was shown with, and is cast to
          // DialogFragment before dismissing.
          fragmentManager?.findFragmentByTag("SphereDialogFragment")?.apply {
            val frag = this as DialogFragment
            frag.dismiss()
          }
          activity?.onBackPressed()
        }
      }
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }

  companion object {
    private const val ORDER_ID_BASE = 123
  }
}
