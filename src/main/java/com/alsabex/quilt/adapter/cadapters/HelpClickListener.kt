/*
 * Handles clicks from help screens, chosen by clickType: notification tiles (0), chat department
 * rows (1) and ticket rows (any other value). Each branch casts owner and data to fixed types, so
 * they must match the clickType or the click throws. The last two branches navigate by putting one
 * value in a Bundle and asking a fragment factory for a screen.
 */
package com.alsabex.quilt.adapter.cadapters

import android.os.Bundle
import android.view.View
import app.cards.DualButtonCard
import app.instrumentation.model.InstrumentationLogger
import app.support.model.Department
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.help.ChatHelpFragment
import com.alsabex.selfcare.ui.fragment.TicketListAdapter
import strings.StringResolver

class HelpClickListener(
    private val owner: Any?,
    private val clickType: Int,
    private val data: Any?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickType) {
            0 -> {
                val adapter = owner as TileNotificationComponentAdapter
                val data = data as DualButtonCard.DualButtonData
                // Only the primary button's action is forwarded; the data's other button is not
                // used here.
                adapter.delegate.handleAction(data.primaryButton.action)
            }
            1 -> {
                val adapter = owner as Department
                val data = data as ChatHelpFragment
                // The click event is logged before the department screen is requested.
                InstrumentationLogger.logEvent(
                    "03b4580c-8179-4bb8-a3d9-668086a7f1a7",
                    ViewIdentifierType.uuid,
                    UserAction.click,
                    StringResolver.resolve("5763069c-09ed-418b-8b2d-e0b38cb772d0"))
                val bundle = Bundle()
                bundle.putString("department", adapter.name)
                // If the fragment has no mapFragmentFactory, the ?. call skips navigation without
                // any error, even though the event has already been logged.
                data.mapFragmentFactory?.createFragmentWithArgs(2001, false, bundle)
            }
            else -> {
                val adapter = owner as ZendeskTicketModel
                val data = data as TicketListAdapter
                val bundle = Bundle()
                // The ticket model itself is the bundle payload under zendeskTicket, so it must be
                // Serializable.
                bundle.putSerializable("zendeskTicket", adapter)
                data.listener.createFragmentWithArgs(2030, false, bundle)
            }
        }
    }
}
