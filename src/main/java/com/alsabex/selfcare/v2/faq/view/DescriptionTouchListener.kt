/*
 * Lets the description field scroll inside a scrolling parent: while that field has focus, each
 * touch asks the parent not to intercept it.
 */
package com.alsabex.selfcare.v2.faq.view

import android.view.MotionEvent
import android.view.View

class DescriptionTouchListener(val fragment:SendEmailTicketFragment):View.OnTouchListener {
  override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
    // Keep the parent from intercepting touches while the description has focus
    if (fragment.descriptionInput.hasFocus()) {
      view.parent.requestDisallowInterceptTouchEvent(
          true
      )
      when (motionEvent.action and MotionEvent.ACTION_MASK) {
        // A scroll action hands interception back to the parent and is consumed; all other touches
        // return false.
        MotionEvent.ACTION_SCROLL -> {
          view.parent.requestDisallowInterceptTouchEvent(
              false
          )
          return true
        }
      }
    }
    return false
  }
}
