/*
 * Shows an OTP entry screen for the email passed in the "x-email" argument, driven by
 * VerifyOtpViewModel's uiState and loading streams. When the view is created, it binds its views
 * and hands this fragment to listener objects for the toolbar, OTP entry, resend and chat buttons.
 * It then asks the view model to send the OTP unless state already exists. OtpIdle starts a
 * countdown and hides the support views; VerifyOtpError shows an error dialog and reveals them;
 * OtpSent returns the auth id as a fragment result and goes back. The timer field is shared with
 * onDestroy, which cancels it.
 */
package com.alsabex.selfcare.v2.accountverification.view

import solrolin.ahmad.otp.OTPView
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.animation.core.AnalyticsHelpers
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.error.ErrorMapper
import app.listeners.SwitchClickListener
import b2.OTPSubmitCallback
import com.alsabex.commonui.fragments.onboarding.ClickListener
import com.alsabex.commonui.fragments.onboarding.DispatchClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.accountverification.viewmodel.VerifyOtpViewModel
import com.alsabex.selfcare.v2.quiltV2.view.DashboardDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.map.MapFragmentFactory

class VerifyOtpFragment : Fragment() {
    val viewModel: VerifyOtpViewModel by viewModel()
    private lateinit var tvTitle: TextView
    lateinit var tvTimer: TextView
    private lateinit var otpView: OTPView
    private lateinit var tvHelp: TextView
    private lateinit var bResend: Button
    private lateinit var bChat: Button
    private lateinit var _toolbar: Toolbar
    /**
     * This is set in onAttach only when the context implements MapFragmentFactory; otherwise it
     * stays null.
     */
    var navigator: MapFragmentFactory? = null
    private var timer: CountDownTimer? = null
    var email: String? = null
    private val helper = AnalyticsHelpers()

    override fun onAttach(context: Context) {
        if (context is MapFragmentFactory) {
            navigator = context
        }
        (context as? Activity)?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_verify_otp, container, false)
    }

    /**
     * Cancelling here stops a running countdown from outliving the fragment.
     */
    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tvTitle = view.findViewById(R.id.tvTitle)
        tvTimer = view.findViewById(R.id.tvTimer)
        otpView = view.findViewById(R.id.etOtp)
        tvHelp = view.findViewById(R.id.tvHelp)
        bResend = view.findViewById(R.id.bResendOtp)
        bChat = view.findViewById(R.id.bChat)
        _toolbar = view.findViewById(R.id.toolbar)
        // A missing arguments bundle or a missing "x-email" value throws, so this screen cannot
        // start without an email.
        email = arguments?.getString("x-email") ?: throw RuntimeException("Email must not be null")
        tvTitle.text =
            String.format(
                getString(R.string.lbl_please_verify_otp),
                email
            )
        _toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        // All three listeners are built the same way, with code 4 and this fragment.
        _toolbar.setNavigationOnClickListener(SwitchClickListener(4, this))
        _toolbar.findViewById<TextView>(R.id.toolbar_title).text =
            _toolbar.context.getString(R.string.account_verification_toolbar_title)
        otpView.setOTPListener(OTPSubmitCallback(this))
        bResend.setOnClickListener(ClickListener(4, this))
        bChat.setOnClickListener(DispatchClickListener(4, this))
        // The states are checked in turn, and any other state changes nothing on screen.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            if (state is VerifyOtpViewModel.VerifyOtpState.OtpIdle) {
                tvTimer.visibility = View.VISIBLE
                tvHelp.visibility = View.GONE
                bResend.visibility = View.GONE
                bChat.visibility = View.GONE
                // The timer is kept in a field so that onDestroy can cancel it; a resent code's
                // timer replaces the one running, which stops.
                timer?.cancel()
                timer = OtpCountDownTimer(this).apply { start() }
            } else if (state is VerifyOtpViewModel.VerifyOtpState.VerifyOtpError) {
                // A null or blank title or message from ErrorMapper falls back to a string
                // resource. The pair holds the title first and the message second.
                val error =
                    ErrorMapper.fromThrowable(requireContext(), state.error).run {
                        if (title.isNullOrBlank()) {
                            resources.getString(R.string.dialog_error_title)
                        } else {
                            title
                        } to if (message.isNullOrBlank()) {
                            resources.getString(R.string.sphere_success_activation_error_label)
                        } else {
                            message
                        }
                    }
                // With no positive action and no negative text, the dialog offers only a close
                // button.
                val dialog = DashboardDialogFragment.Builder.create {
                    this.title = error.first
                    this.message = error.second
                    this.positiveAction = null
                    this.positiveText = resources.getString(com.stripe.android.R.string.close)
                    this.negativeText = null
                }
                // The dialog is shown only while an activity is attached, under the tag
                // "VerifyOtpFragment".
                activity?.supportFragmentManager?.run {
                    dialog.show(this, VerifyOtpFragment::class.java.simpleName)
                }
                // The help, resend and chat views appear after any error, whether or not the
                // dialog could be shown.
                showSupportViews(this)
            } else if (state is VerifyOtpViewModel.VerifyOtpState.OtpSent) {
                // A listener registered on the parent fragment manager for "profile_2fa_success"
                // receives the auth id under "profile_2fa_auth_id". The keyboard is then hidden
                // before leaving.
                parentFragmentManager.setFragmentResult("profile_2fa_success", bundleOf("profile_2fa_auth_id" to state.authId))
                ViewUtils.hideKeyboard(activity?.currentFocus)
                activity?.onBackPressed()
            }
        }
        // While loading, the title shows a loading label; when loading becomes false, the title is
        // rebuilt from email.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                tvTitle.text = getString(R.string.lbl_verify_otp_loading)
            } else {
                tvTitle.text =
                    String.format(
                        getString(R.string.lbl_please_verify_otp),
                        email
                    )
            }
        }
        // The OTP request is sent on first creation, or when the view model holds no state yet.
        if (savedInstanceState == null || viewModel.uiState.value == null) {
            // requireNotNull cannot fail here, because the email lookup above has already thrown
            // on a missing value.
            viewModel.sendOtp(requireNotNull(email))
        }
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * This reads lateinit views, so calling it before onViewCreated has bound them throws.
         */
        fun showSupportViews(fragment: VerifyOtpFragment) {
            fragment.tvHelp.visibility = View.VISIBLE
            fragment.bResend.visibility = View.VISIBLE
            fragment.bChat.visibility = View.VISIBLE
        }
    }
}
