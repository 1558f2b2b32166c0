package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.view.View
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollGameRecyclerViewAdapter

/**
 * A poll of type MARKETING: a promotional card with no voting. preBind already loads the poll's
 * background image and skips the state, counter and share setup for it; this shows its title.
 */
class MarketingViewHolder(view: View, adapter: PollGameRecyclerViewAdapter) : AbsPollViewHolder(view, adapter) {

    override fun onBind() {
        titleView?.text = poll.title
    }

    companion object
}
