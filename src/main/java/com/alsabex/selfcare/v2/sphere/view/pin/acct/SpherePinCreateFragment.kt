/*
 * Collects a new PIN and hands it on for confirmation. Checking of each entry sits in the create
 * view model. The unlock view model is shared at activity scope, so the PIN written to it here can
 * be read by other fragments of the same activity.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import sphere.analytics.OnboardingTracker
import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Fragment for creating PIN with common flow scenario of it.
 */
class SpherePinCreateFragment : SpherePinBaseFragment() {

    override fun getTagName(): String = SpherePinCreateFragment::class.java.simpleName

    override fun getScreenName(): String = ""

    private val pinViewModel: SpherePinCreatePinViewModel by inject()
    /**
     * Owned by the activity rather than this fragment, so its state survives this fragment being
     * replaced.
     */
    private val unlockViewModel: SpherePinUnlockViewModel by sharedViewModel(owner = { requireActivity() })
    private val pinController: OnboardingTracker by inject()

    override fun getViewModel(): BaseViewModel<*> = pinViewModel

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        applyArcColor(SphereArcedMVVMFragment.ArcColor.VIOLET)
        pinController.trackAccountPinSetView()
    }

    override fun onPinInvalid() {}

    /**
     * The expected PIN is set before PIN_REENTER is posted, so whatever reacts to that navigation
     * already finds the value to compare against.
     */
    override fun doValidPinNavigation() {
        unlockViewModel.expectedPin = pinViewModel.pinText.value
        unlockViewModel.navigation.postValue(SpherePinUnlockViewModel.AuthenticationNavigationEnum.PIN_REENTER)
    }

    override fun getPinViewModel(): SpherePinBaseViewModel<*> = pinViewModel

    /**
     * No stored PIN is offered for comparison while a new one is being created.
     */
    override fun getPinKey(): String? = null
}
