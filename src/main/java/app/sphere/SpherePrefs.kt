/*
 * Reads and writes the wallet's stored access token, PIN, retry count, version, sync time, token
 * expiry, last order id and last top-up id.
 */
package app.sphere

interface SpherePrefs {

    fun setSphereAccessToken(accessToken: String?)

    fun setSpherePin(pin: String?)

    fun setSphereRetryCount(count: Int)

    fun setSphereVersion(version: Int)

    fun setSphereLastSyncTime(time: Long)

    fun setSphereLastOrderId(orderId: String?)

    fun setSphereLastTopupId(topupId: String?)

    fun getSphereLastSyncTime(): Long

    /**
     * Only this getter is nullable. The PIN, last order and last top-up getters return String even
     * though their setters accept null.
     */
    fun getSphereAccessToken(): String?

    fun getSpherePin(): String

    fun setSphereTokenExpiry(expiry: Long)

    fun getSphereTokenExpiry(): Long

    fun getSphereRetryCount(): Int

    fun getSphereVersion(): Int

    /** The wallet's biometric status, kept as its version (1 when biometrics open the wallet). */
    fun getBiometricStatus(): Int = getSphereVersion()

    fun getSphereLastOrderId(): String

    fun getSphereLastTopupId(): String
}
