/*
 * Runs a PIN change as steps held in state: Initial checks the current PIN, Verify takes a new
 * PIN, Reenter confirms it, and a server call then yields Success. isPinAcceptable judges each
 * entry against the current state. onRefreshData, reached when the fragment calls requestRefresh
 * after a valid PIN, reads that same state to choose the next step.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import app.account.AccountStore
import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.crypto.SphereCrypt
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import app.sphere.model.Preference as SpherePreference
import app.sphere.SpherePrefs
import app.sphere.service.SphereService
import app.sphere.pagination.TransactionsUseCase

/**
 * ViewModel for [SpherePinAccountChangeFragment], related pin validation, new PIN change and
 * reentering functionality.
 */
class SpherePinAccountChangeViewModel(
    private val session: AccountStore,
    private val accountService: SpherePrefs,
    accountRepository: SphereService
) : SpherePinBaseViewModel<SpherePinAccountChangeViewModel.ViewState>() {

    /**
     * Built from the injected service and session; its fetchTransactions call is what submits the
     * new PIN hash in the Reenter step.
     */
    private val pinRepository = TransactionsUseCase(accountRepository, session)

    val titleRes = MutableLiveData<Int>(R.string.sphere_change_pin_title)
    val labelRes = MutableLiveData<Int>(R.string.sphere_change_pin_label)

    /**
     * Set to Initial in init, so the first entry is always checked against the stored PIN hash.
     */
    val state: MutableLiveData<ViewState> = MutableLiveData()

    init {
        state.value =
            ViewState.Initial
    }

    override fun getTitleResId(): MutableLiveData<Int> = labelRes

    override fun getStatusCode(): MutableLiveData<Int> = titleRes

    override fun getData(): MutableLiveData<ViewState> = state


    /**
     * Advances one step per call: Initial gives Verify with the biometric prompt hidden, Verify
     * gives Reenter carrying the typed PIN, and Reenter sends the PIN. Any other state, including
     * Success, does nothing.
     */
    override fun onRefreshData() {
        when (state.value) {
            is ViewState.Initial -> {
                onDataLoaded(
                    ViewState.Verify()
                )
            }
            is ViewState.Verify -> {
                // pinText must hold a value by now; a null here throws.
                onDataLoaded(
                    ViewState.Reenter(pinText.value!!)
                )
            }
            is ViewState.Reenter -> {
                // submit the hashed new PIN and store the returned one
                pinRepository.fetchTransactions(
                    SpherePreference(
                        securityCode = SphereCrypt.hashUserIdPin(session.getUserId(), pinText.value!!)
                    )
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // Success is handed on first, then the returned security code, when
                            // present, replaces the stored PIN; a null code leaves the old one in
                            // place.
                            onDataLoaded(
                                ViewState.Success(
                                    it
                                )
                            )
                            it.securityCode?.let { pin -> accountService.setSpherePin(pin) }

                        },
                        {
                            it.printStackTrace()
                            onError(it)
                        }
                    )
                    .apply { disposables += this }
            }
            else -> {}
        }
    }

    /**
     * Returns false whenever expected is null. In Initial the entered PIN is verified against the
     * stored hash for this user; in Reenter it is compared as plain text, since expected then
     * holds the new PIN set by the fragment.
     */
    override fun isPinAcceptable(expected: String?, pin: String): Boolean {
        if (expected != null) {
            // validate the entered PIN depending on the current step
            when (state.value) {
                is ViewState.Initial -> {  // validate PIN
                    return SphereCrypt.verifyUserIdPinHash(
                        session.getUserId(),
                        pin,
                        expected
                    )
                }
                is ViewState.Verify -> {
                    // Example: if the new PIN hashes, case aside, to the stored hash in expected,
                    // it is rejected: state is reposted as Verify(true) and the method falls
                    // through to return false.
                    if (!SphereCrypt.hashUserIdPin(session.getUserId(), pin)
                            .equals(expected, ignoreCase = true)
                    ) {
                        // allow to set a new pin only if it is not equal to the previous one
                        return true
                    }
                    state.postValue(ViewState.Verify(true))
                }
                is ViewState.Reenter -> return pin == expected
                else -> return false
            }
        }
        return false
    }

    /**
     * Verify.visible drives the biometric prompt in the fragment; Reenter.pin becomes the expected
     * PIN for the confirming entry.
     */
    sealed class ViewState {
        object Initial : ViewState()
        class Verify(val visible: Boolean = false) : ViewState()
        class Reenter(val pin: String) : ViewState()
        class Success(preference: SpherePreference) : ViewState()
    }
}
