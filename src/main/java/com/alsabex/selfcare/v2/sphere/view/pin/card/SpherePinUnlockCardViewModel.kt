/*
 * Drives the screen that unlocks a card once the user's PIN is accepted. A PIN passes only when
 * SphereCrypt matches it, together with the current user id, against the given hash. onRefreshData
 * then sends an unlock request for mCard through CardLockDataSource on an io thread. On the main
 * thread it hands the returned card to onDataLoaded, or the error to onError. mCard must be
 * assigned before onRefreshData runs.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.card

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.crypto.SphereCrypt
import com.alsabex.selfcare.v2.sphere.data.CardLockDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import app.account.AccountStore
import app.sphere.SpherePrefs
import app.sphere.service.SphereService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SpherePinUnlockCardViewModel(
    val userSession: AccountStore,
    private val pinStatusStore: SpherePrefs,
    private val cardRepository: SphereService
) : SpherePinBaseViewModel<Card>() {
    private val cardLockDataSource = CardLockDataSource(cardRepository, userSession)
    private val titleRes: MutableLiveData<Int> = MutableLiveData(R.string.sphere_unlock_pin_card_title)
    private val labelRes: MutableLiveData<Int> = MutableLiveData(R.string.sphere_unlock_pin_card_label)
    /**
     * Read once at construction: biometric entry is shown only when the stored Sphere version is
     * exactly 1.
     */
    private val unlockEnabled: MutableLiveData<Boolean> = MutableLiveData(pinStatusStore.getSphereVersion() == 1)
    private val cardLiveData: MutableLiveData<Card> = MutableLiveData<Card>()
    lateinit var mCard: Card

    override fun onRefreshData() {
        // The action string makes the data source unlock rather than lock the card. mCard is
        // lateinit, so this throws if it was never set.
        val lockCardRequest = CardLockDataSource.Request.LockCardRequest(mCard, "unlock")
        // The response is cast to SaveCardResponse, so any other response type fails the cast
        // inside the success callback.
        val disposable = cardLockDataSource.save(lockCardRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onDataLoaded((response as CardLockDataSource.Request.SaveCardResponse).card) },
                { throwable -> throwable.printStackTrace(); onError(throwable) })

        app.support.DisposableBags.add(disposables, disposable)
    }

    override fun getTitleResId(): MutableLiveData<Int> {
        return labelRes
    }

    override val biometricVisible: MutableLiveData<Boolean>
        get() = unlockEnabled

    override fun getStatusCode(): MutableLiveData<Int> {
        return titleRes
    }

    override fun isPinAcceptable(pinHash: String?, pin: String): Boolean {
        val userId = userSession.getUserId()
        // A null hash rejects every PIN without calling SphereCrypt.
        return pinHash?.let { SphereCrypt.verifyUserIdPinHash(userId, pin, it) } ?: false
    }

    override fun getData(): MutableLiveData<Card> {
        return cardLiveData
    }
}
