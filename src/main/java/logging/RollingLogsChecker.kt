/*
 * Decides whether rolling logs may run: the remote flag must be on, and the app's version code
 * must reach a non-negative minimum.
 */
package logging

import com.alsabex.fbrc.RollingLogsRC
import timber.log.Timber
import app.userprefs.CredentialsPreferences

class RollingLogsChecker(val remoteConfig: CredentialsPreferences, rollingLogRc: RollingLogsRC) {
    val rollingLogs: RollingLogsRC = rollingLogRc
    fun shouldLog(): Boolean {
        val minBuildNumRequired = rollingLogs.minVerCodeAllowed.minSupportedVersion?.toInt() ?: run {
            Timber.w("rollingLogRc.getMinVerCodeAllowed().minSupportedVersion is null")
            return false
        }
        val currentBuildVersion = remoteConfig.appVersionCode
        // Example: a minimum of 120 and version 130 with the flag on give true; a minimum of -1
        // always gives false.
        return rollingLogs.isRollingLogsEnabled && currentBuildVersion >= minBuildNumRequired && minBuildNumRequired > -1
    }
}
