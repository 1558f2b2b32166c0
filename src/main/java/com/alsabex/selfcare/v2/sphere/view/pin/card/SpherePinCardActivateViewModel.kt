/*
 * A view model that holds a three-state flow for card PIN activation: Idle, then Reenter carrying
 * the first PIN, then Activated. onRefreshData moves Idle to Reenter using the current pinText.
 * From Reenter it encrypts pinText onto mCard, sends mCard through PinCardUseCase on the io
 * scheduler, and delivers Activated or onError on the main thread. isPinAcceptable takes any
 * non-null first entry but needs an exact match on the second.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.card

import app.account.AccountStore
import androidx.lifecycle.MutableLiveData
import com.alsabex.fbrc.SphereRC
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.crypto.SphereCrypt
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import app.config.AppConfig
import strings.Concat
import app.sphere.service.SphereService
import app.sphere.pagination.PinCardUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class SpherePinCardActivateViewModel(appConfig: AppConfig, sphereService: SphereService, accountStore: AccountStore, private val sphereRC: SphereRC)
    : SpherePinBaseViewModel<SpherePinCardActivateViewModel.ViewModelState>() {

    sealed class ViewModelState {
        object Idle : ViewModelState()
        class Reenter(val pin: String) : ViewModelState()
        class Activated(card: Card) : ViewModelState()
    }

    // Account values combined into the key input used when encrypting the PIN
    private val salt = Concat.concat(accountStore.sessionId, accountStore.accessToken)

    private val activationRepo = PinCardUseCase(appConfig, sphereService, accountStore)
    /**
     * If onRefreshData runs in Reenter before the fragment sets this, reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCard: Card

    val titleRes = MutableLiveData<Int>(R.string.sphere_activate_card_pin_title)
    val labelRes = MutableLiveData<Int>(R.string.sphere_activate_card_new_pin_label)

    val state = MutableLiveData<ViewModelState>().apply { value = ViewModelState.Idle }

    override fun getData(): MutableLiveData<ViewModelState> = state

    override fun onRefreshData() {
        when (state.value) {
            is ViewModelState.Idle -> {
                // pinText must hold a value here, or !! throws. For example, an entry of "4821"
                // becomes Reenter("4821").
                onDataLoaded(ViewModelState.Reenter(pinText.value!!))
            }
            is ViewModelState.Reenter -> {
                // just() reads pinText on the calling thread. Because of subscribeOn, both the
                // encryption (which writes encryptedPin onto mCard) and the request run on the io
                // scheduler.
                val d = Observable.just(pinText.value!!).flatMap {
                    mCard.encryptedPin = SphereCrypt.encrypt(it, salt, sphereRC.zpk.zpk ?: "")
                    activationRepo.requestPinCard(mCard)
                }.subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread())
                    .subscribe({ cardComp ->
                        onDataLoaded(ViewModelState.Activated(cardComp))
                    }, { t ->
                        t.printStackTrace()
                        onError(t)
                    })
                // The subscription is kept in the view model's disposables bag rather than
                // dropped.
                app.support.DisposableBags.add(disposables, d)
            }
            else -> {}
        }
    }

    override fun getTitleResId(): MutableLiveData<Int> = labelRes

    override fun getStatusCode(): MutableLiveData<Int> = titleRes

    /**
     * A null entry is always rejected. In Idle, "4821" passes. In Reenter("4821"), "4812" fails
     * and only "4821" passes. In Activated, nothing passes.
     */
    override fun isPinAcceptable(s: String?, pin: String): Boolean = s?.let {
        when (state.value) {
            is ViewModelState.Idle -> true
            is ViewModelState.Reenter -> pin == s
            else -> false
        }
    } ?: false

}
