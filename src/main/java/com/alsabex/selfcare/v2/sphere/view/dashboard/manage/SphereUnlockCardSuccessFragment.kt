/*
 * Success screen built on the arced fragment base. Once the content view exists, it binds the
 * layout to the injected card view model, marks that model loaded, and sets a blue arc, a title
 * from resources and confetti. Leaving by back or by the close button first reports request code
 * 100 with RESULT_OK to the target fragment, then triggers the activity's back handling.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockViewModel
import app.databinding.FragmentSphereUnlockCardSuccessBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ui.viewmodel.ByteViewModel

class SphereUnlockCardSuccessFragment : SphereArcedMVVMFragment() {

    companion object {
        const val CODE_NONE = 0
    }

    /**
     * Assigned only in onContentViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSphereUnlockCardSuccessBinding

    override fun getScreenViewName(): String = ""

    private val pinViewModel by sharedViewModel<SpherePinUnlockViewModel>()

    /**
     * Injected through Koin; the same instance is bound to the layout and returned by
     * getViewModel.
     */
    private val cardViewModel by inject<ByteViewModel>()

    override fun shouldHandleBack(): Boolean {
        // The target fragment receives request code 100 and an empty Intent. When there is no
        // target fragment, no result is sent. Returning true reports that the back press was
        // handled.
        targetFragment?.onActivityResult(100, Activity.RESULT_OK, Intent())
        activity?.onBackPressed()
        return true
    }

    override fun getTagName(): String {
        return "SphereUnlockCardSuccessFragment"
    }

    override fun getViewModel(): BaseViewModel<*> {
        return cardViewModel
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_sphere_unlock_card_success
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentSphereUnlockCardSuccessBinding.bind(view)
        binding.vm = cardViewModel
        // Without a lifecycle owner, LiveData values in the binding would not update the bound
        // views.
        binding.setLifecycleOwner(this)
        // Marks the card view model loaded; the binding has its lifecycle
        // owner set, so bound views pick up this value.
        cardViewModel.isLoaded.value = true
        applyArcColor(SphereArcedMVVMFragment.ArcColor.BLUE)
        setArcTitleFromResource(R.string.sphere_unlock_card_success_title)

        setConfettiVisible(true)

        // The close button takes the same path as back, so both exits deliver the same result.
        binding.btnClose.setOnClickListener { shouldHandleBack() }
    }
}
