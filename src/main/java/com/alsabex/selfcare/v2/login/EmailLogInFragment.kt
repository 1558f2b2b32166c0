/*
 * Shows the login flow's email screen and passes the entered email to a LoginFlowViewModel shared
 * with the host activity. onAttach keeps the activity as a ResourceProvider, and onViewCreated
 * binds the views and gates Continue on the email watcher. A Continue click writes the flow
 * fields, calls acquire and then fires EmailEntered, and submitEmail replays that click.
 */
package com.alsabex.selfcare.v2.login

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.bills.ViewClickListener
import com.alsabex.selfcare.ui.widget.ServerOptionView
import com.alsabex.selfcare.util.EmailValidationWatcher
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.resource.ResourceProvider

open class EmailLogInFragment : Fragment() {
    /**
     * sharedViewModel scopes this to the host activity, so the values written here stay available
     * to other fragments of that activity.
     */
    private val viewModel: LoginFlowViewModel by sharedViewModel()


    private lateinit var recaptchaBridgeProvider: ResourceProvider
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement ResourceProvider. It is set in onAttach so the Continue
        // click can always rely on it.
        recaptchaBridgeProvider = requireActivity() as ResourceProvider? ?: throw Exception("Host activity must implement RecaptchaBridge")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_email_log_in, container, false)
    }

    private lateinit var tVHello: TextView
    private lateinit var tvSocialText : TextView
    private lateinit var etEmail: TextInputEditText
    private lateinit var bContinue: Button
    private lateinit var tvSignUp: TextView
    /**
     * Unlike the other views this one is nullable, and it is only touched through safe calls.
     */
    private var disclaimerText: TextView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tVHello = view.findViewById<TextView>(R.id.tVHello)

        val welcomeText = view.findViewById<TextView>(R.id.tvWelcome)
        tvSocialText = view.findViewById<TextView>(R.id.tvSocialText)
        val emailFlag = view.findViewById<TextInputLayout>(R.id.tlEmail)
        etEmail = view.findViewById<TextInputEditText>(R.id.etEmail)
        bContinue = view.findViewById<Button>(R.id.bContinue)
        tvSignUp = view.findViewById<TextView>(R.id.tvSignUp)
        val optionBar = view.findViewById<ServerOptionView>(R.id.sovOptions)
        disclaimerText = view.findViewById(R.id.tvDisclaimer)
        tvSignUp.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        // Only an explicit true switches to the sign-up texts, because a missing bundle or key
        // leaves the layout's own texts.
        if(arguments?.getBoolean("IS_SIGN_IN") == true){
            tVHello.text = resources.getText(R.string.signup_welcome)
            tvSocialText.text = resources.getText(R.string.signup_social_text)
            tvSignUp.text = resources.getString(R.string.signup_login_text)
            // INVISIBLE keeps the disclaimer's space, so the rest of the layout does not shift.
            disclaimerText?.visibility = View.INVISIBLE
        }
        etEmail.addTextChangedListener(EmailValidationWatcher {
            // The button follows each boolean the watcher reports, so it keeps its layout state
            // until the first text change.
            bContinue.isEnabled = it
        })
        bContinue.setOnClickListener {
            viewModel.email = etEmail.text.toString()
            // Clearing the token on every click means no token from an earlier attempt stays on
            // the view model.
            viewModel.previousToken = null
            viewModel.otpTag = "LoginSignupFragment"
            recaptchaBridgeProvider.acquire()
            // The email is submitted without a reCAPTCHA token
            viewModel.executeAction(LoginFlowViewModel.UiEvent.EmailEntered(null), false)
        }
        tvSignUp.setOnClickListener(ViewClickListener(6, this))
    }

    companion object {
        /** The continue button's action, for the click dispatchers that run it. */
        @JvmStatic
        fun submitEmail(fragment: EmailLogInFragment) {
            // This runs the same handler as a tap, and the lateinit access throws if it is called
            // before onViewCreated has set bContinue.
            fragment.bContinue.performClick()
        }
    }
}
