/*
 * Forwards a button tap to the repository of a TileNavRightElevatedCardDelegate passed as owner.
 * Kind 0 expects extra to be a NotificationButton, possibly null, and passes its action. Any other
 * kind expects extra to already be an Action.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import app.cards.NotificationCard
import com.alsabex.api.model.common.Action

class NavCardClickListener(val owner: Any, val kind: Int, val extra: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 ->
                (owner as TileNavRightElevatedCardDelegate ).run {
                    // A null button yields a null action for handleAction.
                    repository.handleAction((extra as NotificationCard.NotificationButton?)?.action)
                }
            else ->
                (owner as TileNavRightElevatedCardDelegate ).run {
                    repository.handleAction(extra as Action)
                }
        }
    }

}
