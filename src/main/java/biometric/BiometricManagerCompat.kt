/*
 * Gives callers one canAuthenticate question whose answer comes from either the platform
 * BiometricManager or a fingerprint wrapper; being sealed, it has these two subclasses as its only
 * kinds.
 */
package biometric

import android.hardware.biometrics.BiometricManager
import android.os.Build
import androidx.annotation.RequiresApi
import fingerprint.FingerprintManagerWrapper

/** Whether the device can check the user's biometrics: the platform manager from Android 10. */
sealed class BiometricManagerCompat {

    abstract fun canAuthenticate(): Boolean

    @RequiresApi(Build.VERSION_CODES.Q)
    class CurrentBiometricManager(private val manager: BiometricManager) : BiometricManagerCompat() {
        /**
         * Only BIOMETRIC_SUCCESS counts as true; any other status, such as no hardware or nothing
         * enrolled, gives false. The no-argument call is deprecated, hence the suppression.
         */
        @Suppress("DEPRECATION")
        override fun canAuthenticate(): Boolean = manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
    }

    class LegacyBiometricManager(private val fingerprint: FingerprintManagerWrapper) : BiometricManagerCompat() {
        override fun canAuthenticate(): Boolean = fingerprint.canAuthenticate()
    }
}
