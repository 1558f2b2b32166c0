package com.alsabex.selfcare.v2.login

import app.login.OtpRequest
import com.alsabex.modules.login.api.model.login.ActionType
import com.alsabex.modules.login.api.model.login.AuthMode
import com.alsabex.modules.login.api.model.login.LoginActions
import com.alsabex.modules.login.api.model.login.RequestType
import java.util.concurrent.Callable

/**
 * Builds the OTP request for the login action on screen: an email OTP for EMAIL_OTP, and an SMS
 * OTP to the entered number, in national digits, for LOGIN_OTP and REGISTER_OTP.
 */
class SendOtpCallable(
    private val action: LoginActions.Action,
    private val viewModel: LoginFlowViewModel,
    private val input: String?,
    private val regionCode: String
) : Callable<OtpRequest> {
    override fun call(): OtpRequest = when (action.actionType) {
        ActionType.EMAIL_OTP -> OtpRequest(
            email = input,
            authMode = AuthMode.ENHANCED_EMAIL_OTP,
            requestType = RequestType.LOGIN_EMAIL_OTP
        )
        ActionType.LOGIN_OTP, ActionType.REGISTER_OTP -> OtpRequest(
            isdCode = viewModel.isdCode,
            phoneNo = LoginFlowViewModel.toNationalDigits(input, regionCode),
            authMode = AuthMode.ENHANCED_SMS,
            requestType = if (action.actionType == ActionType.LOGIN_OTP) RequestType.LOGIN_MOBILE_OTP else RequestType.REGISTER_WITH_OTP
        )
    }
}
