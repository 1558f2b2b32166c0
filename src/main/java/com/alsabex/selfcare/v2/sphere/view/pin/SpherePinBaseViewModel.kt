/*
 * Holds a PIN screen's state as LiveData and judges four-digit entries against expectedPin. The
 * fragment sets expectedPin, sends each edit to pinChange and observes pinValid, pinText and the
 * visibility flags; subclasses supply the title and status LiveData.
 */
package com.alsabex.selfcare.v2.sphere.view.pin

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import extensions.addDisposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

abstract class SpherePinBaseViewModel<T> : BaseViewModel<T>() {
    var expectedPin: String? = null
    val pinText: MutableLiveData<String> = MutableLiveData()
    val pinValid: MutableLiveData<Boolean> = MutableLiveData()
    open val biometricVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    open val resetPinVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    /** The message shown over the PIN input. */
    abstract fun getTitleResId(): MutableLiveData<Int>

    /** The arc title. */
    abstract fun getStatusCode(): MutableLiveData<Int>

    open fun isPinAcceptable(acceptablePin: String?, pin: String): Boolean {
        // Example: expected 1234 accepts only 1234, while a null or empty expected PIN accepts
        // anything.
        return acceptablePin.isNullOrEmpty() || pin == acceptablePin
    }

    // Once four digits are entered, validates the pin after a short delay and clears the input
    fun pinChange(pin: String) {
        if (pin.length == 4) {
            // Lengths other than exactly four do nothing. The result and the reset to empty arrive
            // on the main thread, and the subscription is added to disposables.
            val disposable = Observable.just(pin).delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    pinValid.value = isPinAcceptable(expectedPin, it)
                    pinText.postValue("")
                }
            addDisposable(disposables, disposable)
        }
    }
}
