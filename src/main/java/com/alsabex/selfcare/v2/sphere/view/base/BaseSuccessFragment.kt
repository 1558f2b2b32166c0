/*
 * Base for success screens: binds the subclass's success view model to the shared success layout,
 * marks it loaded, shows a blue arc with the model's title and turns on confetti. Tapping the
 * continue button calls the subclass's onContinue.
 */
package com.alsabex.selfcare.v2.sphere.view.base

import android.os.Bundle
import android.view.View

import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.UnsavedChangesGuard
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereRedeliverySuccessViewModel

import app.databinding.FragmentSphereBaseSuccessBinding

abstract class BaseSuccessFragment: SphereArcedMVVMFragment(), UnsavedChangesGuard {

    abstract fun getSuccessViewModel(): SphereRedeliverySuccessViewModel
    abstract fun onContinue()

    lateinit var binding: FragmentSphereBaseSuccessBinding

    final override fun getContentLayoutId(): Int = R.layout.fragment_sphere_base_success

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentSphereBaseSuccessBinding.bind(view)
        binding.setViewModel(getSuccessViewModel())
        // Without a lifecycle owner, LiveData used in the binding would not update the views.
        binding.lifecycleOwner = this

        // getSuccessViewModel is called several times here. It must return the same instance each time,
        // or the binding and the title follow different models.
        getSuccessViewModel().isLoaded.value = true
        applyArcColor(ArcColor.BLUE)
        // titleRes must be a valid string resource, since getString resolves it straight away.
        setArcTitleFromResource(getSuccessViewModel().titleRes)
        setConfettiVisible(true)

        binding.continueButton.setOnClickListener { _ -> onContinue() }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
