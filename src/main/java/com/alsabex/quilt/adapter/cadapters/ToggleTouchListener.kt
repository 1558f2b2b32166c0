/*
 * Sends the card's action to the adapter's delegate when a touch on the switch ends. Returning
 * true consumes every event, so the switch does not toggle itself on touch.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.MotionEvent
import android.view.View
import app.cards.ToggleWarningCard

class ToggleTouchListener constructor(private val adapter: ToggleTileAdapter, private val item: ToggleWarningCard) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if(event?.action == MotionEvent.ACTION_UP) {
            adapter.delegate.handleAction(item.action)
        }
        return true
    }

}
