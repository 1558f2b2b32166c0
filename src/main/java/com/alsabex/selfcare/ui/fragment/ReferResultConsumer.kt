/*
 * Receives a Uri for a poll and builds the share text from it. It then ensures the refer bottom
 * sheet exists in the container and hands a payload to a share-sheet manager kept on the fragment.
 * The manager is created once and reused, and its payload is replaced on every call.
 */
package com.alsabex.selfcare.ui.fragment

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.alsabex.quilt.utils.ActionRunnable
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameResultShareSheetManager
import com.alsabex.selfcare.ui.bonus.pollgame.ShareSheetSetupRunnable
import logging.AppLogger
import io.reactivex.functions.Consumer

class ReferResultConsumer(val fragment: BonusScreenFragment, val poll: Poll) : Consumer<Uri> {

    override fun accept(uri: Uri) {
        val string = fragment.getString(R.string.branch_scheme)
        val string2 = fragment.getString(R.string.polling_game_share_text, poll.shareTitle, string, poll.shareReference)
        val payload = PollGameResultShareSheetManager.Payload(poll, uri, string2)
        // fragment.view!! throws if the fragment has no view at that moment.
        val viewGroup = fragment.view!!.findViewById<View>(R.id.coordinator_container) as ViewGroup
        var findViewById = viewGroup.findViewById<View>(R.id.refer_bottom_sheet_root)
        if (findViewById == null) {
            // The layout is inflated with attachToRoot false, so it joins the container only
            // through addView, which places it after the container's other children.
            val inflate = fragment.layoutInflater.inflate(R.layout.refer_bottom_sheet, viewGroup, false)
            findViewById = inflate.findViewById(R.id.refer_bottom_sheet_root)
            viewGroup.removeView(inflate)
            viewGroup.addView(inflate)
        }
        if (fragment.pollGameShareSheetManager == null) {
            fragment.pollGameShareSheetManager = PollGameResultShareSheetManager()
        }
        val pollGameResultShareSheetManager = fragment.pollGameShareSheetManager!!
        pollGameResultShareSheetManager.payload = payload
        // Setup is posted only when the manager holds a different sheet view, so a reused sheet is
        // not set up again.
        if (findViewById != pollGameResultShareSheetManager.bottomSheet) {
            pollGameResultShareSheetManager.bottomSheet = findViewById
            findViewById.post(ShareSheetSetupRunnable(pollGameResultShareSheetManager, findViewById))
        } else {
            AppLogger.d("Bottom sheet was initialized already")
        }
        val currentManager = fragment.pollGameShareSheetManager!!
        val view = currentManager.bottomSheet
        // This is posted on the same view after any setup runnable, so a new sheet is set up
        // first.
        if (view != null) {
            view.post(ActionRunnable(2, currentManager))
        }
    }
}
