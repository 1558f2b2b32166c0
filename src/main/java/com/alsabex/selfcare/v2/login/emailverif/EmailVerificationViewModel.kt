/*
 * Drives an email one-time-code screen through LiveData fields that a view observes. saveEmail
 * sends a code request and stores the returned authId in the shared token, which getOtp and
 * verifyEmail then reuse, so saveEmail needs to succeed first. Each request observes on the main
 * thread, sets loading on subscribe, clears it on either outcome and posts a UiState. All
 * subscriptions are held in one CompositeDisposable that onCleared releases.
 */
package com.alsabex.selfcare.v2.login.emailverif

import android.text.TextWatcher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.login.OtpRequest
import app.account.AccountStore
import app.account.DeviceIdProvider
import com.alsabex.modules.login.api.model.login.AuthMode
import com.alsabex.modules.login.api.model.login.RequestType
import com.alsabex.modules.login.api.model.login.Token
import com.alsabex.modules.login.api.service.LoginApi
import com.alsabex.selfcare.util.EmailValidationWatcher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class EmailVerificationViewModel(
    private val loginService: LoginApi,
    private val userSession: AccountStore,
    private val deviceInfo: DeviceIdProvider
) : ViewModel() {
    /**
     * Holds every request subscription so that onCleared can cancel them together.
     */
    private val disposables = CompositeDisposable()
    val submitEnabled = MutableLiveData(true)
    val resendEnabled = MutableLiveData(true)
    val otpText = MutableLiveData("")
    val emailTextWatcher = MutableLiveData<TextWatcher>()
    val loading = MutableLiveData(false)
    /**
     * Built once from the device id. saveEmail fills its authId and verifyEmail its otpCode, so it
     * carries state between calls.
     */
    val token = Token.Auth(deviceInfo.getDeviceId())
    val state = MutableLiveData<UiState>()


    init {
        // The watcher's boolean result is the only thing that toggles the submit button.
        emailTextWatcher.value = EmailValidationWatcher {
            submitEnabled.value = it
        }
    }

    fun saveEmail() {
        // Both buttons stay disabled until this request ends either way, which blocks an
        // overlapping second send.
        submitEnabled.value = false
        resendEnabled.value= false
        disposables += loginService.sendOtp("auth", OtpRequest(deviceInfo.getDeviceId(),
            otpText.value!!, authMode = AuthMode.ENHANCED_EMAIL_OTP, requestType = RequestType.VERIFY_EMAIL_OTP))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.value = true }
            .subscribe({
                loading.value = false
                // getOtp and verifyEmail later read this authId.
                token.authId = it.authId
                state.value = UiState.VerifiedState
                submitEnabled.value = true
                resendEnabled.value= true
            }, {
                loading.value = false
                submitEnabled.value = true
                resendEnabled.value= true
                state.value = UiState.ErrorState(it)
            })
    }

    fun verifyEmail(otpCode: String) {
        // Writes the code onto the shared token before sending, so the request carries it together
        // with the authId saved by saveEmail.
        token.otpCode = otpCode
        disposables += loginService.verifyEmail(userSession.getUserId(), token)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.value = true }
            .subscribe({
                loading.value = false
                state.value = UiState.IdleState
            }, {
                loading.value = false
                state.value = UiState.ErrorState(it)
            })
    }

    /**
     * Disposing here stops late callbacks from writing LiveData after the ViewModel is gone.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    fun getOtp() {
        // Queries by the authId saved from the last successful saveEmail.
        disposables += loginService.fetchOtpStatus(token.authId)
            // Falls back to a placeholder message when the response carries no code
            .map { it["otp_code"] ?: "OTP not found!" }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.value = true }
            .subscribe({
                loading.value = false
                state.value = UiState.OtpSentState(it)
            }, {
                loading.value = false
                // A failed lookup still posts OtpSentState with a fixed retry text rather than an
                // ErrorState.
                state.value = UiState.OtpSentState("try again")
            })

    }

    sealed class UiState {
        object IdleState : UiState()
        object VerifiedState : UiState()
        class OtpSentState(val otp: String) : UiState()
        class ErrorState(val error: Throwable) : UiState()
    }
}
