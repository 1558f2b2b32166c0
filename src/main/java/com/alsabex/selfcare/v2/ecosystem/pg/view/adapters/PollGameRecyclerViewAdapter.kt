/*
 * Lists polls and picks a view holder for each from its settings type: grid, marketing or hype.
 * View types are the hash codes of the holders' companion objects, so getItemViewType and
 * onCreateViewHolder must map the same companions. Binding goes to AbsPollViewHolder.preBind
 * together with the request manager provider and selectedPosition. Callers fill polls directly,
 * and every entry needs non-null settings with one of the three types.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.poll.PollGameTracker
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.AppRequestManager
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.ui.bonus.pollgame.PollType
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.AbsPollViewHolder
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.GridPollViewHolder
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.HypeViewHolder
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.MarketingViewHolder
import app.userprefs.UserPreferences
import widget.multi.MultiWidgetContract

class PollGameRecyclerViewAdapter(
    val recycledViewPool: RecyclerView.RecycledViewPool,
    val widgetHost: MultiWidgetContract,
    val userPreferences: UserPreferences,
    val onPollChoiceClick: (PollChoiceAdapter.Vote) -> Unit,
    val instrumentation: PollGameTracker,
    val requestManagerProvider: () -> AppRequestManager
        ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the backing list for count, view type and bind, and callers modify it in place.
     */
    val polls = mutableListOf<Poll>()

    /**
     * It starts as NO_POSITION (-1) and is passed unchanged to every holder on bind.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun getItemCount(): Int {
        return polls.size
    }

    override fun getItemViewType(position: Int): Int {

        val settings = polls[position].settings!!

        // Any other type throws at layout time, so unsupported polls must be removed from polls
        // beforehand.
        val type: Any = when(settings.type) {
            PollType.GRID -> GridPollViewHolder.Companion
            PollType.MARKETING -> MarketingViewHolder.Companion
            PollType.HYPE -> HypeViewHolder.Companion
            else -> throw RuntimeException("Filter poll types before updating dataset")
        }

        // A companion object's hashCode is fixed for the process, so the same value matches the
        // branch in onCreateViewHolder.
        return type.hashCode()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Each attach sets a new touch listener, replacing any listener already on the
        // RecyclerView.
        recyclerView.setOnTouchListener(
            PollGameTouchListener(this, recyclerView)
        )
    }

    //Bind the data
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, ugPosition: Int) {
        holder as AbsPollViewHolder
        val poll = polls[ugPosition]
        holder.preBind(requestManagerProvider, poll, selectedPosition)
    }

    //Create the view holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // attachToRoot is false because the RecyclerView adds the view itself; the parent is still
        // used for layout params.
        val inflate = { layout: Int -> inflater.inflate(layout, parent, false) }

        val holder = when(viewType) {
            GridPollViewHolder.Companion.hashCode() -> {
                val layout = R.layout.item_polltype_grid
                // Only the grid holder receives the shared recycled view pool.
                GridPollViewHolder(inflate(layout), recycledViewPool, this)
            }
            MarketingViewHolder.Companion.hashCode() -> {
                val layout = R.layout.item_polltype_marketing
                MarketingViewHolder(inflate(layout), this)
            }
            HypeViewHolder.Companion.hashCode() -> {
                val layout = R.layout.item_polltype_hype
                HypeViewHolder(inflate(layout), this)
            }
            else -> {
                throw RuntimeException("Cannot inflate unknown type")
            }
        }

        return holder
    }

    /**
     * This is a constant lambda that always returns false, and PollGameTouchListener reads it.
     */
    val isOnboaring: () -> Boolean = { false }
}
