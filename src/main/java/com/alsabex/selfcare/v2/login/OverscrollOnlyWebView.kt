/*
 * A WebView meant to sit inside a SwipeRefreshLayout that enables pull-to-refresh only when a
 * downward swipe makes the vertical scroll clamp. A gesture detector records the swipe direction.
 * Any non-down swipe disables the refresh layout, and the overscroll callback turns it back on.
 * The parent and detector are set in onAttachedToWindow, so touch handling depends on the view
 * being attached first.
 */
package com.alsabex.selfcare.v2.login

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.commonui.views.SwipeDirectionListener

class OverscrollOnlyWebView(
    context: Context,
    attrs: AttributeSet?
) : WebView(context, attrs, 0) {

    private lateinit var gestureDetector: GestureDetector
    // Whether the last swipe went down; lets an overscroll re-enable the parent refresh layout
    var pulledDown: Boolean = true
    /**
     * Overwritten on each attach; stays null when the direct parent is not a SwipeRefreshLayout,
     * and then the enable toggles do nothing.
     */
    var srlParent: SwipeRefreshLayout? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        srlParent = parent as? SwipeRefreshLayout
        gestureDetector = GestureDetector(context, SwipeDirectionListener{
            when(it) {
                SwipeDirectionListener.Direction.Down -> {
                    pulledDown = true
                }
                else -> {
                    pulledDown = false
                    srlParent?.isEnabled = false
                }
            }
            false
        })
    }

    /**
     * Reports this view as a text editor so that it can receive the soft keyboard.
     */
    override fun onCheckIsTextEditor(): Boolean {
        return true
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // Both conditions are needed: a clamp reached by an upward swipe leaves refresh disabled.
        if (clampedY && pulledDown) {
            if (srlParent?.isEnabled == false) {
                srlParent?.isEnabled = true
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector sees every event, but its result is ignored, so scrolling is still handled
        // by the WebView itself.
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
