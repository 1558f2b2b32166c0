package biometric

import androidx.biometric.BiometricPrompt

object BiometricPromptHelper {

    /** Hands a biometric check's success and its errors (code and message) to the screen. */
    class Callback(
        private val onSuccess: () -> Unit,
        private val onError: (Int, CharSequence) -> Unit
    ) : BiometricPrompt.AuthenticationCallback() {

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            onSuccess()
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            onError(errorCode, errString)
        }
    }
}
