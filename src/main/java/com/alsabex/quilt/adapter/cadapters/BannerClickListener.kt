/*
 * Handles a tap on a banner card. It reports the click to the delegate's instrumentation with the
 * banner's position, deep link and image id, then passes the action to the delegate's repository.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import app.cards.ImageIdCard
import com.alsabex.api.model.common.Action

class BannerClickListener(val delegate: BannerDelegate, val action : Action, val item: ImageIdCard, val position : Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        delegate.run {
            val data = action.data
            // A missing data object or deep link becomes an empty string, so tracking gets text
            // rather than null.
            val link = data?.deepLink?.link ?: ""
            val id = item.data?.id ?: ""
            instrumentation.trackBannerClick(position, link, id)
             repository.handleAction(action)
        }
    }
}
