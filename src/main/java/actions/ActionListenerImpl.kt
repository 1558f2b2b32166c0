package actions

import app.callback.ActionListener
import logging.AppLogger

/** Follows the onboarding slides: shown, hidden and closed, in the app log. */
class ActionListenerImpl : ActionListener {
    override fun onShow() = AppLogger.tag(TAG).log("Onboarding closed")

    override fun onHide() = AppLogger.tag(TAG).log("Onboarding hidden")

    override fun onRefresh() = AppLogger.tag(TAG).log("Onboarding shown")

    private companion object {
        const val TAG = "Onboarding"
    }
}
