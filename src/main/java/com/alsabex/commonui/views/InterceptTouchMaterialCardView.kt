/*
 * A MaterialCardView that intercepts every touch event, so the card handles touches itself and its
 * child views never receive them.
 */
package com.alsabex.commonui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.card.MaterialCardView

class InterceptTouchMaterialCardView(context: Context?, attrs: AttributeSet?) : MaterialCardView(context, attrs){

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }
}
