/*
 * Holds the state of the card PIN change. The state starts at EnterPin, moves to ReenterPin
 * carrying the first PIN, and moves to Success once the card service returns. isPinAcceptable
 * checks each entry against the current step, and onRefreshData advances the step. The fragment
 * must set card before the ReenterPin step submits.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.card

import strings.Concat
import androidx.lifecycle.MutableLiveData
import com.alsabex.fbrc.SphereRC
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.crypto.SphereCrypt
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import app.config.AppConfig
import app.account.AccountStore
import app.sphere.pagination.PinCardUseCase
import app.sphere.service.SphereService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SpherePinCardChangeViewModel(
  appConfig: AppConfig,
  sphereService: SphereService,
  accountStore: AccountStore,
  private val sphereRC: SphereRC
) : SpherePinBaseViewModel<SpherePinCardChangeViewModel.PinState>() {

  lateinit var card: Card

  override fun getTitleResId(): MutableLiveData<Int> {
    return labelRes
  }

  override fun getStatusCode(): MutableLiveData<Int> = titleRes

  /**
   * Built once at construction from the session id and the access token. The key is not recomputed
   * if those values change later.
   */
  val cryptoKey = Concat.concat(accountStore.sessionId, accountStore.accessToken)
  val titleRes = MutableLiveData(R.string.sphere_change_card_pin_title)
  val labelRes = MutableLiveData(R.string.sphere_change_card_pin_label)
  private val cardService = PinCardUseCase(appConfig, sphereService, accountStore)

  /**
   * A null pinStr1 is rejected. On EnterPin any PIN passes. On ReenterPin both strings must be
   * equal, so "1234" against "1234" passes and "1234" against "1243" fails. Any other state,
   * including Success, rejects.
   */
  override fun isPinAcceptable(pinStr1: String?, pin: String): Boolean {
    return if (pinStr1 != null) {
      when (state.value)  {
        is PinState.EnterPin -> true
        is PinState.ReenterPin -> pin == pinStr1
        else -> false
      }
    } else {
      false
    }
  }

  override fun onRefreshData() {
    if (state.value is PinState.EnterPin) {
      // pinText must hold the entered PIN here, or the !! throws.
      onDataLoaded(PinState.ReenterPin(pinText.value!!))
    } else if (state.value is PinState.ReenterPin) {
      // The card is changed in place so the request carries the PIN encrypted with cryptoKey and
      // the zpk value.
      card.encryptedPin = SphereCrypt.encrypt(pinText.value!!, cryptoKey, sphereRC.zpk.zpk ?: "")
      // The network call runs on the io scheduler, and its result is delivered on the main thread
      // so LiveData is updated there. The subscription is kept in disposables.
      disposables.add(
        cardService.requestPinCard(card)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            { onDataLoaded(PinState.Success(it)) },
            { onError(it) }
          )
      )
    }
  }

  /**
   * Initialized at construction, so the flow always begins at EnterPin.
   */
  val state = MutableLiveData<PinState>().apply { value = PinState.EnterPin }

  override fun getData(): MutableLiveData<PinState> = state

  sealed class PinState {
    object EnterPin: PinState()
    class ReenterPin(val pin: String): PinState()
    class Success(card: Card): PinState()
  }
}
