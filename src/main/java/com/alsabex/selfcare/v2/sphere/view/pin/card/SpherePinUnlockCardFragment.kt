/*
 * Checks the user's stored PIN before a card is unlocked. The PIN to match comes from SpherePrefs,
 * and a valid entry requests a refresh from the view model. The card passed in "x-card" is handed
 * to the view model, whose data is observed through FragmentResultObserver(2, this). A later
 * result with request code 100 and RESULT_OK forwards the view model's current data under "x-card"
 * to the target fragment with request code 1004, then closes the screen.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.card

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import ui.map.MapFragmentFactory
import toast.ToastHelper
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.reportnetworkissues.view.FragmentResultObserver
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sphere.SpherePrefs

class SpherePinUnlockCardFragment : SpherePinBaseFragment() {

  val viewModel: SpherePinUnlockCardViewModel by viewModel()
  override fun getViewModel(): BaseViewModel<*> = viewModel

  /**
   * service is declared below as a lazy inject delegate, so it is resolved only when this is first
   * called.
   */
  override fun getPinKey(): String? {
    return service.getSpherePin()
  }

  override fun getTitle(): String = ""

  private val service: SpherePrefs by inject()
  private var listener: MapFragmentFactory? = null

  override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
    super.onContentViewCreated(contentView, savedInstanceState)
    applyArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)
    // A missing card argument throws here, before the data observer is registered.
    viewModel.mCard = arguments?.getParcelable<Card>("x-card") ?: throw IllegalStateException("Card must not be null!")
    viewModel.getData().observe(viewLifecycleOwner, FragmentResultObserver(2, this))
  }

  override fun getTagName(): String = "SpherePinUnlockCardFragment"

  /**
   * An invalid PIN only shows a toast, so the user can try again on the same screen.
   */
  override fun onPinInvalid() {
    activity?.let { ToastHelper.show(R.string.sphere_unlock_pin_invalid, it) }
  }

  override fun doValidPinNavigation() {
    viewModel.requestRefresh(true)
  }

  override fun getPinViewModel(): SpherePinBaseViewModel<*> = viewModel

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only request code 100 with RESULT_OK is handled here. Every other result goes to the
    // superclass.
    if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
      val result = Intent()
      result.putExtra("x-card", viewModel.getData().value)
      targetFragment?.onActivityResult(1004, Activity.RESULT_OK, result)
      activity?.onBackPressed()
    } else {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The safe cast leaves listener null when the host activity is not a MapFragmentFactory.
    listener = context as? MapFragmentFactory
  }

  companion object {
    const val DEFAULT_CODE = 0
  }
}
