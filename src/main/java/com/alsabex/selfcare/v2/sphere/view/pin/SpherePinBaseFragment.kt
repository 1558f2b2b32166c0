/*
 * Drives a four-digit PIN entry screen with optional biometric unlock, backed by a view model that
 * subclasses supply. On content creation it binds the layout, marks the view model loaded, hands
 * it the PIN from getPinKey, and wires observers so button visibility, message text and the arc
 * title follow the view model. Typed text goes to pinChange and is mirrored into pinText; the
 * verdict on pinValid routes to doValidPinNavigation or onPinInvalid. A BiometricPrompt is built
 * only when the device can authenticate and has a secure keyguard, and becoming visible either
 * starts it or shows the keyboard.
 */
package com.alsabex.selfcare.v2.sphere.view.pin

import android.app.KeyguardManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import androidx.compose.animation.core.AnalyticsHelpers
import biometric.BiometricManagerCompat
import biometric.BiometricPromptHelper
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.addTextChangeCallback
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.facebook.litho.SharedHelpers
import app.databinding.FragmentSpherePinBaseBinding
import fingerprint.FingerprintManagerWrapper
import toast.ToastHelper
import logging.AppLogger
import com.google.android.gms.common.util.concurrent.HandlerExecutor

abstract class SpherePinBaseFragment : SphereArcedMVVMFragment() {
    /**
     * Null when there is no activity or biometrics can't be used; attemptBiometricCheck then hides
     * the biometric button instead of prompting.
     */
    var biometricPrompt: BiometricPrompt? = null
    /**
     * Assigned in onContentViewCreated; getBinding, setUserVisibleHint and the pinText observer
     * all read it, so they depend on the view having been created.
     */
    private lateinit var binding: FragmentSpherePinBaseBinding

    abstract fun getPinViewModel(): SpherePinBaseViewModel<*>

    /**
     * Calls getPinViewModel on every access, so a subclass has to return the same instance each
     * time for the observers and the writes below to meet.
     */
    val viewModel3: SpherePinBaseViewModel<*>
        get() = getPinViewModel()

    protected abstract fun onPinInvalid()

    protected abstract fun doValidPinNavigation()

    final override fun getContentLayoutId(): Int {
        return R.layout.fragment_sphere_pin_base
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentSpherePinBaseBinding.bind(view)
        // Lets LiveData used by data-binding expressions in the layout update the views.
        getBinding().lifecycleOwner = this

        viewModel3.isLoaded.value = true
        viewModel3.isFirstLoad.value = false

        getBinding().enterPinInput.setOnEditorActionListener(
            object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    // Returning true for Done marks the action as handled, so the default Done
                    // behaviour is skipped; any other action is left to the default handling.
                    return actionId == EditorInfo.IME_ACTION_DONE
                }
            }
        )

        // The view model sets pinValid 300 ms after four digits are entered; true passes the
        // activity and input to AnalyticsHelpers.hideKeyboard, then navigates, while false calls
        // onPinInvalid.
        viewModel3.pinValid.observe(viewLifecycleOwner, {
            if (it == true) {
                activity?.apply {
                    AnalyticsHelpers.hideKeyboard(this, getBinding().enterPinInput)
                }
                doValidPinNavigation()
            } else {
                onPinInvalid()
            }
        })

        // A null or empty value here makes isPinAcceptable accept any four-digit entry.
        val expectedPin = getPinKey()
        viewModel3.expectedPin = expectedPin

        val act = activity
        this.biometricPrompt = act?.let {
            // On API 29 and later this needs USE_BIOMETRIC and wraps the platform
            // BiometricManager; earlier versions need USE_FINGERPRINT and use the fingerprint
            // wrapper. A missing permission throws and aborts view setup.
            val biometricManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!ToastHelper.hasPermission(it, "android.permission.USE_BIOMETRIC")) {
                    throw RuntimeException("Please check your manifest \"uses_permission\" flags")
                }
                AppLogger.tag("BiometricMgrCompat").info("Using CurrentBiometricManager")
                val manager: BiometricManager = it.getSystemService(BiometricManager::class.java)
                BiometricManagerCompat.CurrentBiometricManager(manager)
            } else {
                if (!ToastHelper.hasPermission(it, "android.permission.USE_FINGERPRINT")) {
                    throw RuntimeException("Please check your manifest \"uses_permission\" flags")
                }
                AppLogger.tag("BiometricMgrCompat").info("Using LegacyBiometricManager")
                BiometricManagerCompat.LegacyBiometricManager(FingerprintManagerWrapper(it))
            }
            val keyguardManager = it.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // Biometrics are only offered when the device supports them and has a secure lock screen
            val canUseBiometrics = biometricManager.canAuthenticate() && keyguardManager.isKeyguardSecure
            if (!canUseBiometrics) {
                AppLogger.warn("Lock screen security not enabled in Settings")
            }
            if (canUseBiometrics) {
                // The prompt's callback receives doValidPinNavigation and toastBiometricErrorMsg,
                // and runs on the main looper so it can touch views and LiveData directly.
                BiometricPrompt(
                    it,
                    HandlerExecutor(it.mainLooper),
                    BiometricPromptHelper.Callback(this::doValidPinNavigation, this::toastBiometricErrorMsg)
                )
            } else {
                null
            }
        }

        getBinding().btnTryBiometric.setOnClickListener {
            // The profile flag is set before prompting, so it is recorded even when no prompt
            // exists and the button is hidden instead.
            CustomerProfileManager.instance.biometricEnabled = true
            attemptBiometricCheck()
        }

        getBinding().btnResetPin.setOnClickListener {
            // Logged-in users get a chat opened with the PIN-locked problem category; anyone else
            // is sent to showDelightLogin.
            if (CustomerProfileManager.instance.isLoggedIn) {
                SalesForceClient.startChat(
                    activity,
                    LinkConstants.REPORT_A_PROBLEM_CODE,
                    mapOf(SalesForceConstants.PROBLEM_CATEGORY_KEY to SalesForceConstants.PIN_LOCKED_VALUE)
                )
            } else {
                showDelightLogin()
            }
        }

        viewModel3.biometricVisible.observe(this, {
            SharedHelpers.setVisible(getBinding().btnTryBiometric, it)
        })

        viewModel3.resetPinVisible.observe(this, {
            SharedHelpers.setVisible(getBinding().btnResetPin, it)
        })

        viewModel3.getTitleResId().observe(this, {
            getBinding().messageText.setText(it)
        })

        viewModel3.getStatusCode().observe(this, {
            setArcTitleFromResource(it)
        })

        // Each edit first goes to pinChange, which acts only at length four, then is copied into
        // pinText.
        getBinding().enterPinInput.addTextChangeCallback { text, _, _, _ ->
            val pin = text.toString()
            viewModel3.pinChange(pin)
            viewModel3.pinText.value = pin
        }

        // The comparison stops a loop, since setText fires the text callback, which writes pinText
        // again. Example: typing 1234 leaves text and pinText equal, so nothing happens; 300 ms
        // later pinText becomes empty, setText clears the field, pinChange gets an empty string
        // and does nothing, and the next comparison matches.
        viewModel3.pinText.observe(this, {
            if (binding.enterPinInput.text.toString() != it) {
                binding.enterPinInput.setText(it)
            }
        })
    }

    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (viewModel3.biometricVisible.value == true) {
                // Posting defers the prompt to a later main-thread message instead of starting it
                // inside the visibility callback.
                binding.root.post { attemptBiometricCheck() }
            } else {
                showKeyboard()
            }
        }
    }

    private fun toastBiometricErrorMsg(code: Int, message: CharSequence) {
        // Only these error codes hide the biometric option and show the message
        if (code == 1 || code == 3 || code == 4 || code == 7 || code == 8 || code == 9 ||
            code == 11 || code == 12
        ) {
            // Codes outside the list are ignored entirely: the button stays visible and no message
            // appears.
            viewModel3.biometricVisible.value = false
            context?.apply {
                ToastHelper.showMessage(
                    this,
                    message.toString()
                )
            }
        }
    }

    protected abstract fun getPinKey(): String?

    fun getBinding(): FragmentSpherePinBaseBinding {
        return binding
    }

    protected fun attemptBiometricCheck() {
        // The local copy lets the mutable property be smart-cast to non-null for the authenticate
        // call.
        val biometricPrompt = biometricPrompt

        if (biometricPrompt != null) {
            val title = getString(R.string.arced_pin_biometric_title)
            val subTitle = getString(R.string.arced_pin_biometric_subtitle)
            val description = ""
            val cancel = getString(R.string.general_cancel)

            val builder = BiometricPrompt.PromptInfo.Builder()
            builder.setTitle(title)
            builder.setSubtitle(subTitle)
            builder.setDescription(description)
            // The prompt offers no device-credential fallback here, so it needs this negative
            // button text to build.
            builder.setNegativeButtonText(cancel)
            val promptInfo = builder.build()
            biometricPrompt.authenticate(promptInfo)
        } else {
            // Without a prompt the biometric button is hidden, leaving the PIN field as the only
            // way in.
            viewModel3.biometricVisible.value = false
        }
    }

    protected fun showKeyboard() {
        activity?.let {
            getBinding().enterPinInput?.requestFocus()
            val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, not just when focus
            // moves.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    }

    companion object {
        private const val INDEX_NONE = 0
    }
}
