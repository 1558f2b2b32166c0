/*
 * A ViewPager that never intercepts or consumes touch events, so swipes never turn pages and
 * touches pass on to others.
 */
package com.alsabex.commonui.views.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager(context: Context, attr: AttributeSet): ViewPager(context, attr) {
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = false

    override fun onTouchEvent(event: MotionEvent): Boolean = false
}
