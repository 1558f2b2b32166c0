package app.account

/**
 * The ids that identify this install to the backend: the device id and the push token.
 */
interface DeviceIdProvider {
    fun getFcmToken(): String?

    fun getDeviceId(): String
}
