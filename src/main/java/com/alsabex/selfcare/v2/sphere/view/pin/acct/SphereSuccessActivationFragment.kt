package com.alsabex.selfcare.v2.sphere.view.pin.acct

import sphere.analytics.CardActivationTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import app.databinding.ButtonOnlyBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ui.viewmodel.ByteViewModel

class SphereSuccessActivationFragment : SphereArcedMVVMFragment() {

    private val successViewModel: ByteViewModel by inject()

    private val homeViewModel: SphereHomeViewModel by sharedViewModel()
    private val activationService by inject<CardActivationTracker>()

    private lateinit var binding: ButtonOnlyBinding

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_sphere_success_activation
    }

    override fun getTitle() = ""

    /**
     * Both back and the button send RESULT_OK with request code 100, leave the screen and force a
     * home refresh. The refresh and the activity are read first, while the fragment is attached:
     * the targets' results close the screens above them, this one included. Returning true marks
     * back as handled.
     */
    override fun shouldHandleBack(): Boolean {
        homeViewModel.requestRefresh(true)
        val activity = activity
        targetFragment?.onActivityResult(100, Activity.RESULT_OK, Intent())
        activity?.onBackPressed()
        return true
    }

    override fun getViewModel(): BaseViewModel<*> = successViewModel

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        // onViewCreated reads binding, so this must run before it, or the lateinit access throws.
        binding = ButtonOnlyBinding.bind(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setArcTitleText(getString(R.string.sphere_success_activation_title))
        applyArcColor(ArcColor.BLUE)
        // Tracking and the loaded flag run on every view creation, so a recreated view tracks
        // again.
        activationService.trackActivateSuccessView()
        successViewModel.isLoaded.value = true
        binding.button.setOnClickListener {
            shouldHandleBack()
        }
    }

    override fun getTagName() = "SphereSuccessActivationFragment"

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
