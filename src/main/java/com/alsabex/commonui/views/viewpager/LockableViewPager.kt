/*
 * A ViewPager whose touch paging can be switched off at run time: while swipeLocked is true it
 * neither intercepts nor handles touches, so swipes never turn pages.
 */
package com.alsabex.commonui.views.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class LockableViewPager(context: Context?, attrs: AttributeSet?) : ViewPager(context!!, attrs) {
    var swipeLocked: Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (swipeLocked) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (swipeLocked) {
            return false
        }
        return super.onTouchEvent(ev)
    }
}
