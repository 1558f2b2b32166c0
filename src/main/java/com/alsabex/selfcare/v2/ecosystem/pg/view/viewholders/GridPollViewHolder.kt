/*
 * Poll card holder that shows the choices in a nested grid whose column count comes from the poll
 * settings, defaulting to 2. On its first bind it wires the shared view pool, a GridLayoutManager
 * and a PollChoiceAdapter. Later binds on a recycled holder reuse that adapter, update its poll
 * and position, and reset the span count.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollChoiceAdapter
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollGameRecyclerViewAdapter

class GridPollViewHolder(
    view: View,
    val recycledViewPool: RecyclerView.RecycledViewPool,
    adapter: PollGameRecyclerViewAdapter
) : AbsPollViewHolder(view, adapter) {
    val choiceList: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rvPoll)
    init {
        itemView.isDrawingCacheEnabled = true
        // The inner grid does not scroll on its own, so drags pass to the outer list.
        choiceList.isNestedScrollingEnabled = false
    }
    override fun onBind() {
        val settings = poll.settings
        val columnCount = settings?.columnCount ?: 2
        // A null adapter marks a holder that has never been bound, so this setup runs once per
        // holder.
        if (choiceList.adapter == null) {
            choiceList.setRecycledViewPool(recycledViewPool)
            choiceList.layoutManager = GridLayoutManager(itemView.context, columnCount)
            val choiceAdapter = PollChoiceAdapter(
                glide,
                onVote,
                {
                    // Lets PollChoiceAdapter reveal the voted group that preBind hides on every
                    // bind.
                    votedGroup!!.visibility = View.VISIBLE
                })
            choiceList.adapter = choiceAdapter
            val currentPoll = poll
            val position = adapterPosition
            choiceAdapter.apply {
                parentPoll = currentPoll
                parentPosition = position
                notifyDataSetChanged()
            }
        } else {
            (choiceList.adapter as PollChoiceAdapter).apply {
                val currentPoll = poll
                val position = adapterPosition
                parentPoll = currentPoll
                parentPosition = position
                notifyDataSetChanged()
            }
            (choiceList.layoutManager as GridLayoutManager).setSpanCount(columnCount)
        }
    }

    companion object
}
