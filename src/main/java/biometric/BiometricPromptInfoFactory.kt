package biometric

import android.content.Context
import androidx.biometric.BiometricPrompt
import com.alsabex.selfcare.au.R

/** Builds the PIN screens' fingerprint prompt: title, subtitle and a cancel button. */
object BiometricPromptInfoFactory {
    fun create(context: Context): BiometricPrompt.PromptInfo =
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.arced_pin_biometric_title))
            .setSubtitle(context.getString(R.string.arced_pin_biometric_subtitle))
            .setDescription("")
            .setNegativeButtonText(context.getString(R.string.general_cancel))
            .build()
}
