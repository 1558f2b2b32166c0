/*
 * Fills the ProfileDetails fields with fixed app and device values rather than user data. Display
 * name carries an analytics source tag, email the device UUID, phone the app version string,
 * address the client id, city the app label and postcode a region name.
 */
package app.discovery

import android.content.Context
import android.content.pm.PackageManager
import app.config.AppConfig
import app.network3.DeviceIdentity
import app.profile.model.ProfileDetails
import com.alsabex.selfcare.AmApplication

class AppInfoProvider(val context: Context, appConfig: AppConfig) : ProfileDetails {
    private val region = "australia"
    private val analyticsSource = "MobApp_Disc_V1"
    private val appVersion = "7.11.0-AU"
    private val clientId = AppConfig.clientId

    /**
     * Falls back to "(unknown)" when the package manager cannot find this app's own package.
     */
    private val appLabel: String = run {
        val pm = AmApplication.context.packageManager
        val appInfo = try {
            pm.getApplicationInfo(AmApplication.context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        (appInfo?.let { pm.getApplicationLabel(it) } ?: "(unknown)") as String
    }
    override val displayName: String get() = analyticsSource
    override val email: String get() = DeviceIdentity.getDeviceUuid(context)
    override val phone: String get() = appVersion
    override val address: String get() = clientId
    override val city: String get() = appLabel
    override val postcode: String get() = region
}
