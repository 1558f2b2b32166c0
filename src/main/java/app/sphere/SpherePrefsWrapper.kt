/*
 * Implements SpherePrefs by forwarding every call to the UserPreferences method with the same
 * name, with no logic of its own.
 */
package app.sphere

import app.userprefs.UserPreferences

/**
 * getBiometricStatus is not overridden, so it uses the interface default and reads
 * prefs.getSphereVersion().
 */
class SpherePrefsWrapper(@JvmField val prefs: UserPreferences) : SpherePrefs {

    /**
     * Null values pass straight through to prefs, so prefs decides what the getters return later.
     */
    override fun setSphereAccessToken(accessToken: String?) = prefs.setSphereAccessToken(accessToken)

    override fun setSpherePin(pin: String?) = prefs.setSpherePin(pin)

    override fun setSphereRetryCount(count: Int) = prefs.setSphereRetryCount(count)

    override fun setSphereVersion(version: Int) = prefs.setSphereVersion(version)

    override fun setSphereLastSyncTime(time: Long) = prefs.setSphereLastSyncTime(time)

    override fun setSphereLastOrderId(orderId: String?) = prefs.setSphereLastOrderId(orderId)

    override fun setSphereTokenExpiry(expiry: Long) = prefs.setSphereTokenExpiry(expiry)

    override fun getSphereLastSyncTime(): Long = prefs.getSphereLastSyncTime()

    override fun getSphereAccessToken(): String? = prefs.getSphereAccessToken()

    override fun getSpherePin(): String = prefs.getSpherePin()

    override fun getSphereRetryCount(): Int = prefs.getSphereRetryCount()

    override fun getSphereVersion(): Int = prefs.getSphereVersion()

    override fun getSphereLastOrderId(): String = prefs.getSphereLastOrderId()

    override fun getSphereTokenExpiry(): Long = prefs.getSphereTokenExpiry()

    override fun setSphereLastTopupId(topupId: String?) = prefs.setSphereLastTopupId(topupId)

    override fun getSphereLastTopupId(): String = prefs.getSphereLastTopupId()
}
