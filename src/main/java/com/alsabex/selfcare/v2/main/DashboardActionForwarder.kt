/*
 * Passes each action to the handler that the dashboard's action delegate finds for it; if none is
 * found, the action is dropped.
 */
package com.alsabex.selfcare.v2.main

import actions.ActionHandler
import android.os.Bundle
import com.alsabex.api.model.common.Action

class DashboardActionForwarder(private val handler: DashboardActionHandler) : ActionHandler {
    override fun handleAction(action: Action?, bundle: Bundle?) {
        handler.actionDelegate.findActionHandler(action, null)?.handleAction(action, bundle)
    }
}
