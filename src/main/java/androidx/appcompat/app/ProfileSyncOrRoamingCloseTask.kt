package androidx.appcompat.app

import profile2.ProfileSyncDelegate

/**
 * The app's posted tasks, one per kind: kind 3 syncs the profile through the delegate that
 * [ProfileSyncDelegate] wraps; kind 4 closes the roaming settings dialog once its change is confirmed. A kind without a task here is a caller error.
 */
class ProfileSyncOrRoamingCloseTask(private val kind: Int, private val owner: Any) : Runnable {
    override fun run() {
        when (kind) {
            3 -> (owner as ProfileSyncDelegate).delegate.sync()
            4 -> (owner as com.alsabex.selfcare.ui.dialog.UpdateRoamingSettingsDialog).finish()
            else -> throw IllegalArgumentException("No task of kind $kind")
        }
    }
}
