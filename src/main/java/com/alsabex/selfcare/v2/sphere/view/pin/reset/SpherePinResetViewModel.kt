package com.alsabex.selfcare.v2.sphere.view.pin.reset

import app.account.AccountStore
import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import extensions.addDisposable
import app.sphere.SpherePrefs
import app.sphere.model.ActionRequest
import app.sphere.service.SphereService
import java.util.concurrent.TimeUnit
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers

class SpherePinResetViewModel(
    private val userSession: AccountStore,
    private val attemptStore: SpherePrefs,
    private val resetRepository: SphereService
) : BaseViewModel<SpherePinResetViewModel.ResetState>() {

    val state = MutableLiveData<ResetState>()

    val loading = MutableLiveData<Boolean>()
    val securityCode = MutableLiveData<String>()
    
    /**
     * Reads the stored token expiry as the time of the last send. Once that is more than 15
     * minutes (900000 ms) old, the send count and the lock end time both go back to 0.
     */
    private fun checkLockExpiry() {
        val now = System.currentTimeMillis()

        val resetPeriodMs = 15 * 60 * 1000 // 15 mins
        val deltaTime = now - attemptStore.getSphereTokenExpiry()

        if (deltaTime > resetPeriodMs) {
            // more than 15 mins, reset
            Timber.d("Last attempt more than 15 mins ago")

            attemptStore.setSphereRetryCount(0)
            attemptStore.setSphereLastSyncTime(0)
        } else {
            // within 15 mins
            Timber.d("Last attempt less than 15 mins ago")
        }
    }

    init {
        // check if it's blocked
        checkLockExpiry()

        // if it's locked, show the locked state
        val lockExpiry = attemptStore.getSphereLastSyncTime()
        // A lock end time of 0 means unlocked. Any other value shows LockedState; no comparison
        // with the current time is made here.
        onDataLoaded(if (lockExpiry == 0L) ResetState.ReadyState else ResetState.LockedState)
        isFirstLoad.value = false
    }


    override fun getData() = state

    /**
     * Ready moves to Sending and sends at once. Sending resends after 3 seconds. Locked goes back
     * to Ready without sending.
     */
    override fun onRefreshData() {
        if (state.value is ResetState.ReadyState) {
            state.value = ResetState.SendingState
            sendResetRequest(0)
        } else if (state.value is ResetState.SendingState) {
            sendResetRequest(3)
        } else if (state.value is ResetState.LockedState) {
            onDataLoaded(ResetState.ReadyState)
        }
    }
    
    private fun sendResetRequest(delaySecond: Long) {
        // loading stays false while the request runs and turns true on both success and error.
        loading.value = false

        checkLockExpiry()
        // Recorded after checkLockExpiry, so that check measures from the previous send.
        attemptStore.setSphereTokenExpiry(System.currentTimeMillis())
        
        val retryCount = attemptStore.getSphereRetryCount()
        // For example, a stored retry count of 3 gives version 4.
        val version = retryCount + 1
        attemptStore.setSphereRetryCount(version)

        // Versions 4, 8, 12 and so on lock instead of sending; 0 still sends because it is below
        // 4. Version 8 stores now + 4 min + 2 min as the lock end.
        if (version < 4 || version % 4 != 0) {
            addDisposable(disposables, resetRepository.requestReset(userSession.getUserId(), ActionRequest())
                    .observeOn(AndroidSchedulers.mainThread())
                    .delaySubscription(delaySecond, TimeUnit.SECONDS)
                    .subscribe({ response ->
                        response["security_code"]?.run {
                            // If security_code is missing, the stored pin and securityCode stay as
                            // they were, but loading still ends.
                            attemptStore.setSpherePin(this)
                            securityCode.value = this
                        }

                        loading.value = true
                    }, {
                        Timber.e(it.message)
                        loading.value = true
                    }))
        } else {
            // if the retry_count is 4 or 8 etc, trigger locked state
            val lockDuration = (version / 4) * 1 * 60 * 1000  // 1min, 2min, 3min etc

            // lock for 4 mins plus the increment
            attemptStore.setSphereLastSyncTime(System.currentTimeMillis() + (4 * 60 * 1000) + lockDuration)

            onDataLoaded(ResetState.LockedState)
        }
    }

    sealed class ResetState {
        object ReadyState : ResetState()
        object SendingState : ResetState()
        object LockedState : ResetState()
    }
}
