/*
 * Touch listener for the switch in TileToggleRightHelpDelegate. On ACTION_UP it passes the
 * toggle's action, which may be null, to the delegate's repository. It consumes every event it
 * receives.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.MotionEvent
import android.view.View
import app.cards.HelpToggleCard

class TileToggleTouchListener (private val parent: TileToggleRightHelpDelegate, private val item: HelpToggleCard) : View.OnTouchListener{
    override fun onTouch(v: View?, e: MotionEvent): Boolean {
        when(e.action){
            MotionEvent.ACTION_UP ->  parent.delegate.handleAction(item.data?.toggle?.action)
        }
        return true
    }
}
