/*
 * Samples the process importance once, at construction, and answers isInForeground from that
 * sample, so seeing a later change takes a new controller.
 */
package app.appstate

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import logging.AppLogger

class AppStateController : AppState {

    private val inForeground: Boolean

    init {
        val appProcessInfo = RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProcessInfo);
        // Only IMPORTANCE_FOREGROUND counts, so visible or service importance reads as background.
        inForeground = (appProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        AppLogger.tag("AppStateController").log("App in foreground: ${inForeground}")
    }

    override fun isInForeground(): Boolean {
        return inForeground
    }

    override fun setInForeground(inForeground: Boolean) {
        // the state is fixed when the controller is created
    }
}
