package com.alsabex.selfcare.v2.sphere.view.pin.acct

import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import toast.ToastHelper

/**
 * Second step of creating the wallet PIN: the PIN chosen on the create screen (kept in the
 * activity's unlock view model) is entered again, then sent as the wallet's security code. Once
 * it is set the wallet's dashboard is shown; a PIN that differs starts the creation again.
 */
class SpherePinCreateReenterFragment : SpherePinBaseFragment() {

    override fun getTagName(): String = SpherePinCreateReenterFragment::class.java.simpleName

    override fun getScreenName(): String = ""

    private val reenterViewModel: SpherePinCreateReenterViewModel by inject()
    private val unlockViewModel: SpherePinUnlockViewModel by sharedViewModel(owner = { requireActivity() })

    override fun getViewModel(): BaseViewModel<*> = reenterViewModel

    override fun getPinViewModel(): SpherePinBaseViewModel<*> = reenterViewModel

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        applyArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)
        reenterViewModel.state.observe(viewLifecycleOwner) {
            if (it is SpherePinCreateReenterViewModel.ViewState.Loaded) {
                unlockViewModel.navigation.value = SpherePinUnlockViewModel.AuthenticationNavigationEnum.DASHBOARD
            }
        }
    }

    override fun onPinInvalid() {
        activity?.let { ToastHelper.show(R.string.sphere_create_pin_reenter_title_invalid, it) }
        unlockViewModel.navigation.value = SpherePinUnlockViewModel.AuthenticationNavigationEnum.PIN_CREATE
    }

    override fun doValidPinNavigation() {
        reenterViewModel.requestRefresh(true)
    }

    /** The plain PIN entered on the create screen. */
    override fun getPinKey(): String? = unlockViewModel.expectedPin
}
