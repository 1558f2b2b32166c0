/*
 * A single click listener that picks its behaviour from a type code and keeps its untyped
 * arguments in first, second and third. The general constructor takes them in that order. The
 * badge constructor fixes the type at 2 and puts the handler first and the view second. onClick
 * casts the slots back according to the type, so a type paired with the wrong arguments fails with
 * a cast exception only when clicked.
 */
package app.sections

import android.os.Bundle
import android.view.View
import app.cards.TitleActionComponent
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileButtonTextComponent
import com.alsabex.selfcare.ui.contacts.adapter.ContactsBroadcastAdapter
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.v2.badges.BadgesBottomStickyView
import i5.ActionHandler

// type 0: section button, 1: contact selection, otherwise: badge sticky button
class ClickAction : View.OnClickListener {

    val type: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(
        type: Int,
        first: Any?,
        second: Any?,
        third: Any?
    ) {
        this.type = type
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(
        badgesBottomStickyView: BadgesBottomStickyView,
        handler: ActionHandler?,
        tileButtonTextComponent: TileButtonTextComponent
    ) {
        // Type 2 reaches the else branch in onClick.
        this.type = 2
        this.second = badgesBottomStickyView
        this.first = handler
        this.third = tileButtonTextComponent
    }

    override fun onClick(v: View) {
        when (this.type) {
            0 -> {
                val handler = first as ActionHandler?
                val component = second as TitleActionComponent
                val data = third as Bundle?
                handler?.handleAction(component.action, data)
            }
            1 -> {
                val viewable = first as ContactViewable
                val viewHolder = second as ContactsBroadcastAdapter.ContactViewHolder
                val adapter = third as ContactsBroadcastAdapter
                // Copies the checkbox state into the viewable before the adapter's listener is
                // notified.
                viewable.isSelected = viewHolder.selectCheckBox.isChecked
                adapter.listener.onContactClick(viewable)
            }
            else -> {
                val badgesBottomStickyView = second as BadgesBottomStickyView
                val handler = first as ActionHandler?
                val tileButtonTextComponent = third as TileButtonTextComponent
                // Instrumentation runs before the action is handled, and the action receives no
                // Bundle.
                badgesBottomStickyView.instrumentation?.perform()
                handler?.handleAction(tileButtonTextComponent.action, null)
            }
        }
    }
}
