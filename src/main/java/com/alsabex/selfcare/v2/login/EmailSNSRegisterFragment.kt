/*
 * Collects an email address, keeps the continue button enabled only while a validation watcher
 * reports the text as valid, and on click stores the email and an OTP tag on a LoginFlowViewModel
 * before sending an EmailEntered event. The view model is resolved lazily through Koin against the
 * host activity's ViewModelStore, so it lives in the activity's store rather than this fragment's.
 * onAttach needs the host activity to implement ResourceProvider. onViewCreated must run before a
 * click or onRegisterClicked, because both use the lateinit views.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.alsabex.selfcare.v2.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.EmailValidationWatcher
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.resource.ResourceProvider
import support.StringResolver

class EmailSNSRegisterFragment : Fragment() {

    private lateinit var recaptchaHost: ResourceProvider

    // Shares the LoginFlowViewModel of the host activity
    private val viewModel: LoginFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Using the activity as owner keeps the view model across this fragment's view being
        // destroyed.
        val owner: () -> Any? = { requireActivity() }
        val qualifier: Qualifier? = null
        val extrasProducer: (() -> CreationExtras)? = null
        val parameters: (() -> Any?)? = null
        val viewModelStore = (owner() as ViewModelStoreOwner).viewModelStore
        // extrasProducer is always null here, so the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: defaultViewModelCreationExtras
        resolveViewModel(
            LoginFlowViewModel::class, viewModelStore, null, extras,
            qualifier, StringResolver.scopeOf(this), parameters as ParametersDefinition?
        ) as LoginFlowViewModel
    }

    private lateinit var emailInput: TextInputEditText
    private lateinit var continueButton: Button

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onViewCreated, so the click handler can rely on this field.
        recaptchaHost = requireActivity() as ResourceProvider?
            ?: throw Exception("Host activity must implement RecaptchaBridge")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_email_sns_register, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val emailInputLayout = view.findViewById<TextInputLayout>(R.id.tlEmail)
        emailInput = view.findViewById(R.id.etEmail)
        continueButton = view.findViewById(R.id.bContinue)

        // The callback runs on each text change, so the button tracks the latest validity result.
        emailInput.addTextChangedListener(EmailValidationWatcher {
            continueButton.isEnabled = it
        })

        continueButton.setOnClickListener {
            // Email and tag are set before the event is sent, so the view model can read them
            // while handling it.
            viewModel.email = emailInput.text.toString()
            viewModel.otpTag = "LoginSignupFragment"
            recaptchaHost.acquire()
            // The event is sent without a reCAPTCHA token
            viewModel.executeAction(LoginFlowViewModel.UiEvent.EmailEntered(null), false)
        }
    }

    companion object {
        /** The continue button's action, for the click dispatchers that run it. */
        @JvmStatic
        fun onRegisterClicked(fragment: EmailSNSRegisterFragment) {
            // Runs the listener set in onViewCreated, so it needs the fragment's view to have been
            // created.
            fragment.continueButton.performClick()
        }
    }
}
