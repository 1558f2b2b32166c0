/*
 * Handles the re-entry step of creating a pin. The view state starts as Initial. onRefreshData
 * hashes the user ID with the current pinText and passes the hash as a Preference to
 * TransactionsUseCase.fetchTransactions on the IO scheduler. On the main thread it then hands a
 * Loaded state to onDataLoaded, or the error to onError.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import app.account.AccountStore
import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.crypto.SphereCrypt
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import app.sphere.model.Preference
import app.sphere.service.SphereService
import app.sphere.pagination.TransactionsUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SpherePinCreateReenterViewModel(
    sphereService: SphereService,
    private val session: AccountStore
) : SpherePinBaseViewModel<SpherePinCreateReenterViewModel.ViewState>() {

    /**
     * Initial is the state before any request; Loaded is built from the Preference the request
     * returns.
     */
    sealed class ViewState{
        object Initial : ViewState()
        class Loaded(preference: Preference): ViewState()
    }

    val titleRes = MutableLiveData<Int>(R.string.sphere_create_pin_reenter_title)
    val labelRes = MutableLiveData<Int>(R.string.sphere_create_pin_reenter_label)

    override fun getTitleResId(): MutableLiveData<Int> = labelRes

    override fun getStatusCode(): MutableLiveData<Int> = titleRes

    val state = MutableLiveData<ViewState>().apply { value = ViewState.Initial }

    /**
     * Built once per view model from the same service and session, so every refresh goes through
     * the same use case.
     */
    private val pinRepository = TransactionsUseCase(sphereService, session)

    override fun getData(): MutableLiveData<ViewState> = state

    /**
     * pinText must hold a value before this runs, since the !! throws on null.
     */
    override fun onRefreshData() {
        // The hashed pin is sent as the security code; the subscription is tied to the view model's disposables
        app.support.DisposableBags.add(
            disposables,
            pinRepository.fetchTransactions(
                Preference(securityCode = SphereCrypt.hashUserIdPin(session.getUserId(), pinText.value!!))
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onDataLoaded(ViewState.Loaded(it))
                },{
                    it.printStackTrace()
                    onError(it)
                })
        )
    }
}
