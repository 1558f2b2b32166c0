/*
 * Asks for the existing pin and reports the outcome to the target fragment. On creation it colours
 * the arc violet and triggers a refresh. A rejected pin shows a toast; an accepted one sends
 * RESULT_OK and goes back. Destruction without that result sends RESULT_CANCELED.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastHelper

class SpherePinReenableFragment: SpherePinBaseFragment() {

    private val viewModel: SpherePinReenableViewModel by viewModel()

    override fun getTagName(): String = "SphPinReenableFragment"

    override fun getTitle() = ""

    override fun getViewModel(): BaseViewModel<*>  = viewModel

    override fun getPinViewModel(): SpherePinBaseViewModel<*> = viewModel

    override fun getPinKey(): String? = null

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        applyArcColor(ArcColor.VIOLET)
        viewModel.requestRefresh(false)
    }

    override fun onPinInvalid() {
        activity?.let { ToastHelper.show(R.string.sphere_unlock_pin_invalid, it) }
    }

    override fun doValidPinNavigation() {
        // Set before the result is sent so onDestroy does not also send RESULT_CANCELED.
        resultDelivered = true
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        activity?.onBackPressed()
    }

    private var resultDelivered = false

    override fun onDestroy() {
        // Leaving without a valid pin reports a cancelled result to the target
        if(resultDelivered.not() && activity?.isChangingConfigurations != true) {
            // A null activity also counts as not changing configurations, so the cancel is still
            // sent; only a configuration change skips it.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
        }
        super.onDestroy()
    }
}
