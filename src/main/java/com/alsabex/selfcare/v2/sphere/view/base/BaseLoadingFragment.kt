/*
 * Base for loading screens: shows the shared loading layout with a blue arc, an animated GIF, a
 * title and an optional subtitle. Koin injects the view model and tracker. onViewCreated is final,
 * so subclasses supply only the string resources.
 */
package com.alsabex.selfcare.v2.sphere.view.base

import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes

import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment

import app.databinding.FragmentSphereBaseLoadingBinding

import org.koin.android.ext.android.inject

import sphere.analytics.OnboardingTracker

import ui.viewmodel.ByteViewModel

abstract class BaseLoadingFragment : SphereArcedMVVMFragment() {

    private val viewModel: ByteViewModel by inject()
    private val confettiController: OnboardingTracker by inject()

    lateinit var binding: FragmentSphereBaseLoadingBinding

    @StringRes
    abstract fun getTitleRes(): Int

    @StringRes
    abstract fun getSubtitleRes(): Int

    override fun getScreenViewName(): String = ""

    final override fun getViewModel(): BaseViewModel<*> = viewModel

    final override fun getContentLayoutId(): Int = R.layout.fragment_sphere_base_loading

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentSphereBaseLoadingBinding.bind(view)
    }

    /**
     * super runs first, so binding, set in onContentViewCreated, and the arc views exist before
     * this method uses them.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setArcTitleFromResource(getTitleRes())
        applyArcColor(ArcColor.BLUE)
        confettiController.trackPendingView()
        viewModel.isLoaded.value = true
        viewModel.isFirstLoad.value = false
        GlideHelper.withFragment(this).asGif().load(R.raw.gif_acct_creating).into(binding.loadingImage)
        // A subtitle resource of 0 or less means none, which clears the text to null; for example
        // 0 skips getString entirely.
        val subtitle = if (getSubtitleRes() > 0) {
            getString(getSubtitleRes())
        } else {
            null
        }
        binding.subtitleText.text = subtitle
    }
}
