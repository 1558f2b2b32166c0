/*
 * A LinearLayout that inflates its bottom badges layout into itself when created, and holds an
 * optional Instrumentation callback with a single perform action.
 */
package com.alsabex.selfcare.v2.badges

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.alsabex.selfcare.au.R

class BadgesBottomStickyView(
        context: Context, attributeSet: AttributeSet?
): LinearLayout(context, attributeSet, DEFAULT_VALUE) {

    var instrumentation: Instrumentation? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_badges_bottom_sticky_view, this, true)
    }

    abstract class Instrumentation {
        abstract fun perform()
    }

    companion object {
        /**
         * Passed as the defStyleAttr argument, so no default style attribute applies.
         */
        const val DEFAULT_VALUE = 0
    }
}
