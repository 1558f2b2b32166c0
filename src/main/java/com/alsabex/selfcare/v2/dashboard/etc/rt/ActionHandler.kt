/*
 * Sends reinstate and terminate actions to fragment 21000 through the map fragment factory.
 * matches accepts only these two types, and handle decides how the fragment is opened.
 */
package com.alsabex.selfcare.v2.dashboard.etc.rt

import actions.BaseActionHandler
import android.os.Bundle
import com.alsabex.api.model.common.Action
import ui.map.MapFragmentFactory

class ActionHandler(private val uiController: MapFragmentFactory) : BaseActionHandler() {
    override fun matches(action: Action): Boolean {
        return action.type in arrayOf("action_reinstate", "action_terminate")
    }

    override fun handle(action: Action, bundle: Bundle?) {
        // Actions without data are dropped for both types, even after matches accepted them.
        if (action.data == null) return

        if (action.type == "action_reinstate") {
            uiController.createFragment(21000, false)

        } else if (action.type == "action_terminate") {
            // A caller's bundle gets the two flags written into it; with no bundle, a fresh one
            // holds just the flags.
            val extras = bundle ?: Bundle()
            extras.putBoolean("x-headless", true)
            extras.putBoolean("x-insta-terminate", true)
            uiController.createFragmentWithArgs(21000, false, extras)
        }
    }
}
