/*
 * Drives email verification by one-time code. sendOtp asks the login service for a code and keeps
 * the returned auth id; verifyOtp then sends that id with the user's code. Results arrive on the
 * main thread and are published through loading and uiState, and any failure becomes a
 * VerifyOtpError. Requests are collected in one container that is cleared with the view model.
 */
package com.alsabex.selfcare.v2.accountverification.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.login.OtpRequest
import app.login.OtpValidateRequest
import app.account.DeviceIdProvider
import com.alsabex.modules.login.api.model.login.AuthMode
import com.alsabex.modules.login.api.model.login.RequestType
import com.alsabex.modules.login.api.service.LoginApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class VerifyOtpViewModel(
        private val authService: LoginApi,
        private val deviceIdProvider: DeviceIdProvider
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val loading = MutableLiveData(false)

    val uiState = MutableLiveData<VerifyOtpState>()

    /**
     * Stays empty until a sendOtp call succeeds, and verifyOtp sends whatever value it holds at
     * that moment.
     */
    var authId: String = ""

    fun sendOtp(email: String) {
        // Unlike verifyOtp, this never sets loading to true; it only sets loading back to false
        // when the request finishes.
        authService.submitOtp(
                OtpRequest(
                        deviceIdProvider.getDeviceId(),
                        email,
                        null,
                        null,
                        null,
                        null,
                        AuthMode.ENHANCED_EMAIL_OTP,
                        RequestType.GENERIC_VERIFY_EMAIL
                )
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loading.value = false
                    authId = it.authId
                    uiState.value = VerifyOtpState.OtpIdle
                }, {
                    loading.value = false
                    uiState.value = VerifyOtpState.VerifyOtpError(it)
                })
                .let(disposables::add)
    }

    fun verifyOtp(otpCode: String) {
        authService.validateOtp(OtpValidateRequest(authId, otpCode))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loading.value = true
                }
                .subscribe({
                    loading.value = false
                    // Success means the code was accepted, and the state carries the same authId
                    // forward.
                    uiState.value = VerifyOtpState.OtpSent(authId)
                }, {
                    loading.value = false
                    uiState.value = VerifyOtpState.VerifyOtpError(it)
                })
                .let(disposables::add)
    }

    override fun onCleared() {
        // Disposes pending requests so their callbacks stop writing to the LiveData once the view
        // model is gone.
        disposables.clear()
    }

    sealed class VerifyOtpState {
        object OtpIdle : VerifyOtpState()
        class OtpSent(val authId: String) : VerifyOtpState()
        class VerifyOtpError(val error: Throwable) : VerifyOtpState()
    }
}
