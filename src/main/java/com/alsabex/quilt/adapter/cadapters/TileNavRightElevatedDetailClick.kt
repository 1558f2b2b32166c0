/*
 * A click function that passes the notification card's action to the card delegate's repository,
 * and does nothing when the action is null.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import app.cards.NotificationCard

internal class TileNavRightElevatedDetailClick(
    private val item: NotificationCard,
    private val actionRegister: TileNavRightElevatedCardDelegate,
) : (View) -> Unit {

    override fun invoke(view: View) {
        item.action?.let { actionRegister.repository.handleAction(it) }
    }
}
