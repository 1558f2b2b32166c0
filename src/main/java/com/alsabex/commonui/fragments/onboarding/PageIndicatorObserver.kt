/*
 * Rebuilds the pager's dot indicator whenever the adapter reports a data change. It then replays
 * scroll and selection for page 0 through the page callback, so the background colour and skip
 * view match the first slide.
 */
package com.alsabex.commonui.fragments.onboarding

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import indicator.DotIndicatorDecoration

class PageIndicatorObserver(
    val fragment: OnboardingFragment,
    val view: View,
    val pageCallback: OnboardingPageCallback
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        fragment.vpContent.run {
            for (i in 0 until itemDecorationCount) {
                removeItemDecorationAt(i)
            }
            // With one slide or none, no dots are added.
            if (fragment.adapter.itemCount > 1) {
                val selectedColor = ContextCompat.getColor(view.context, R.color.circlesWhite)
                val disabledColor = ContextCompat.getColor(view.context, R.color.circlesWhite_t60)
                val decoration = DotIndicatorDecoration(selectedColor, disabledColor)
                addItemDecoration(decoration)
            }
        }

        // Page 0 is replayed whatever page is currently shown.
        pageCallback.run {
            onPageScrolled(0, 0.0f, 0)
            onPageSelected(0)
        }
    }

}
