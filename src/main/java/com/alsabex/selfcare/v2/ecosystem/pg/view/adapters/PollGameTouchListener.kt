/*
 * Touch listener set on the poll RecyclerView. Both branches return false, so touches are never
 * consumed and reach the RecyclerView's normal handling.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.adapters

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PollGameTouchListener(
    private val adapter: PollGameRecyclerViewAdapter,
    private val recyclerView: RecyclerView
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return if (adapter.isOnboaring()) {
            false
        } else {
            false
        }
    }
}
