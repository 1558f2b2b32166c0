/*
 * Keeps the onboarding screen in step with the pager. While pages scroll, it blends the background
 * colours of the two slides being crossed. When a page is selected, it shows the skip view only if
 * that slide has a "skip" action, and it stores that action in the view's tag.
 */
package com.alsabex.commonui.fragments.onboarding

import androidx.core.view.isInvisible
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.animation.ArgbEvaluatorCompat

class OnboardingPageCallback(val fragment: OnboardingFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val nextPosition = position + 1
        fragment.adapter.run {
            // On the last slide there is no next colour, so the background takes that slide's
            // colour unchanged.
            if (nextPosition >= itemCount) {
                fragment.requireView().setBackgroundColor(slides[position].color)
                return
            }

            // Blend the background between the current and next slide colours
            val currentColor = slides[position].color
            val nextColor = slides[nextPosition].color
            // positionOffset runs from 0 to 1, so halfway through a swipe (0.5) the colour lies
            // halfway between the two slides' colours.
            val color = ArgbEvaluatorCompat.getInstance().evaluate(positionOffset, currentColor, nextColor).toInt()
            fragment.requireView().setBackgroundColor(color)
        }
    }

    override fun onPageSelected(position: Int) {
        fragment.adapter.slides[position].also {
            val skipAction = it.actions["skip"]
            fragment.skipView!!.isInvisible = skipAction == null
            fragment.skipView!!.text = skipAction?.text
            fragment.skipView!!.tag = skipAction
        }
    }

}
