package com.alsabex.selfcare.v2.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.viewmodel2.ActionViewModel.State
import com.alsabex.modules.login.api.model.login.LoginActions
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.delight.DelightButtonClickListener
import com.alsabex.selfcare.ui.dialog.delight.DelightDialogClickListener
import solrolin.ahmad.otp.OTPView
import verification.OTPSubmitCallback

/**
 * One step of the login flow, for the login action in the "x-action" argument: shows the action's
 * message, asks the server to send the one-time code, and hands the entered code to the
 * LoginFlowViewModel that the activity's login screens share. When the last code completes the
 * login, the result is passed on through ModelConsumer.
 */
class OTPFragmentV2 : Fragment() {

    private val viewModel by lazy {
        OTPFragmentV2ViewModelProvider(this, OTPFragmentV2ActivityProvider(this), null)() as LoginFlowViewModel
    }

    private lateinit var otpView: OTPView
    private lateinit var bSend: Button
    private lateinit var bResend: Button

    fun loginFlowViewModel() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_otp_v2, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val action = arguments?.getParcelable<LoginActions.Action>("x-action")
        view.findViewById<TextView>(R.id.tvTitle).text = action?.metadata?.message
        otpView = view.findViewById(R.id.etOtp)
        bSend = view.findViewById(R.id.bSendOtp)
        bResend = view.findViewById(R.id.bResendOtp)
        bSend.setOnClickListener(DelightButtonClickListener(2, this))
        bResend.setOnClickListener(DelightDialogClickListener(4, this))
        otpView.setOTPListener(object : OTPSubmitCallback {
            override fun onOtpEntered(otp: String) {
                viewModel.executeAction(LoginFlowViewModel.UiEvent.OtpEntered(otp))
            }
        })
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            if (state is State.DataState<*>) {
                val data = state.data
                if (data == LoginFlowViewModel.NavigationEffect.ShowOtpScreen) {
                    otpView.visibility = View.VISIBLE
                    bResend.visibility = View.VISIBLE
                } else if (data !is LoginFlowViewModel.NavigationEffect && parentFragmentManager.fragments.lastOrNull() === this) {
                    // The login finished: only the step on top reports it.
                    ModelConsumer(0, viewModel).accept(data)
                }
            } else if (state is State.ErrorState) {
                bSend.isEnabled = true
            }
        }
    }

    /** The code was asked for: the send button waits until the request ends. */
    fun onActionSubmitted() {
        bSend.isEnabled = false
    }

    /** Asks the server to send the code again. */
    fun handleActionClick() {
        viewModel.executeAction(LoginFlowViewModel.UiEvent.ActionSubmitted)
    }
}
