/*
 * Runs one of three deferred tasks, chosen by action: 0 ends or extends a LockdownManager update
 * delay, 1 refreshes a roaming dialog, and any other value schedules an OTP submit callback. The
 * target must match the action's type, or the cast throws ClassCastException.
 */
package app.lockdown

import ah.OtpSubmitter
import b2.OTPSubmitCallback
import com.alsabex.selfcare.ui.dialog.UpdateRoamingSettingsDialog
import logging.AppLogger

/**
 * Runnable shared by several callers; [action] selects what is done with [target].
 */
class CallbackRunnable(val action: Int, val target: Any) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val manager = target as LockdownManager
                // Locks the manager's monitor, the same one held by applyRetryDelay and
                // showCustomize around configureCountdown, so the deadline cannot change during
                // this check.
                synchronized(manager) {
                    AppLogger.tag("b").debug("updateDelayFinishedRunnable: update finished")
                    // The handler can fire before the deadline, so any time left is waited out
                    // again rather than treated as finished.
                    if (manager.getRemainingUpdateTime() > 0L) {
                        manager.restartUpdateDelay()
                    } else {
                        manager.eventController.onReset()
                    }
                }
            }
            // Reloads the stored roaming settings into the dialog.
            1 -> {
                val dialog = target as UpdateRoamingSettingsDialog
                dialog.reloadRoamingSettings()
            }
            else -> {
                // Every action other than 0 and 1, including negatives, lands here.
                val submitter = target as OtpSubmitter
                val callback = OTPSubmitCallback(submitter)
                submitter.scheduler.schedule(callback)
            }
        }
    }
}
