package com.alsabex.selfcare.v2.sphere.view.ekyc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.delight.DelightButtonClickListener
import com.alsabex.selfcare.ui.dialog.delight.DelightDialogClickListener
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastHelper

/**
 * The eKYC step after email verification: the confirmation was emailed to "verified_mail". Continue
 * fetches the emailed code and verifies the address with it, then hands the step's arguments on to
 * the parent, which opens the card order; Resend sends the email again.
 */
class SphereEmailConfirmationFragment : BaseFragment() {

    /** Shared with the verification step through the parent. */
    private val verification: EmailVerificationViewModel by viewModel(ownerProducer = { requireParentFragment() })

    val viewModel by lazy { Actions(verification) }

    /** The step's two actions on the shared verification. */
    class Actions(private val verification: EmailVerificationViewModel) {
        fun confirmEmail() = verification.getOtp()
        fun resendEmail() = verification.saveEmail()
    }

    override fun getTagName() = "SphereEmailConfirmationFragment"

    override fun getScreenViewName() = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sphere_email_confirmation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.emailConfirmationText).text =
            getString(R.string.sphere_email_confirmation_message, arguments?.getString("verified_mail").orEmpty())
        view.findViewById<View>(R.id.emailConfirmationContinue).setOnClickListener(DelightDialogClickListener(8, this))
        view.findViewById<View>(R.id.emailConfirmationResend).setOnClickListener(DelightButtonClickListener(7, this))
        verification.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // The emailed code verifies the address; a verified address goes on to the card order.
                is EmailVerificationViewModel.UiState.OtpSentState -> verification.verifyEmail(state.otp)
                is EmailVerificationViewModel.UiState.IdleState ->
                    parentFragment?.onActivityResult(Companion.hashCode(), Activity.RESULT_OK, Intent().putExtras(arguments ?: Bundle()))
                is EmailVerificationViewModel.UiState.ErrorState ->
                    ToastHelper.showMessage(context ?: return@observe, state.error.message ?: getString(R.string.dialog_error_message_unknown))
                else -> {}
            }
        }
    }

    companion object
}
