/*
 * Dispatches a click by the integer type fixed at construction, casting owner and value to what
 * that branch needs; TileNavRightAdapter uses type 0 with an InfoCard.
 */
package com.alsabex.quilt.adapter.cadapters

import android.app.Dialog
import android.view.View
import app.cards.BadgeCard
import app.cards.InfoCard
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileButtonComponent
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapDialogFragment
import ui.imagedialog.FullImageDialogFragment
import handler.ActionHandler

class CardClickListener(
        owner: Any?,
        type: Int,
        value: Any?): View.OnClickListener {
    val owner = owner
    val type = type
    val value = value

    override fun onClick(v: View) {
        when (type) {
            0 -> (owner as TileNavRightAdapter).delegate.handleAction(
                    (value as InfoCard).action)
            // Types 1 and 3 accept a null owner, and then the click does nothing.
            1 -> (owner as ActionHandler?).apply {
                this?.handleAction((value as BadgeCard).action, null)
            }
            2 -> (owner as CreditCapDialogFragment).handleCta(
                    value as LoadingTextView)
            3 -> (owner as ActionHandler?).apply {
                this?.handleAction((value as TileButtonComponent).action, null)
            }
            else -> (owner as FullImageDialogFragment).apply {
                listener?.handleAction(banner?.clickableAction, null)
                (value as Dialog).dismiss()
            }
        }
    }
}
