package fingerprint

import android.content.Context
import androidx.core.hardware.fingerprint.FingerprintManagerCompat

/** The fingerprint reader of devices older than Android 10. */
class FingerprintManagerWrapper(context: Context) {

    private val manager = FingerprintManagerCompat.from(context)

    /** A reader is present and at least one finger is enrolled. */
    fun canAuthenticate(): Boolean = manager.isHardwareDetected && manager.hasEnrolledFingerprints()
}
