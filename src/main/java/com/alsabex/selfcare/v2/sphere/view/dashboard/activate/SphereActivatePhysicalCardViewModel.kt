/*
 * Sends the card number as an activation request and publishes the outcome as LiveData. The
 * fragment writes cardNumber on every text change. onRefreshData strips the spaces, runs
 * repository.save on the io scheduler and handles the result on the main thread. A
 * SaveCardResponse becomes Success through onDataLoaded, and errors are printed and passed to
 * onError. The state starts as Idle.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.activate

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.data.ActivatePhysicalCardDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Card
import app.account.AccountStore
import app.sphere.service.SphereService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SphereActivatePhysicalCardViewModel(
    sphereService: SphereService,
    private val apiClient: AccountStore
) :
    BaseViewModel<SphereActivatePhysicalCardViewModel.ViewState>() {

    private val repository = ActivatePhysicalCardDataSource(sphereService, apiClient)

    val state = MutableLiveData<SphereActivatePhysicalCardViewModel.ViewState>()

    init {
        state.value = ViewState.Idle
    }

    var cardNumber: String? = null

    override fun getData(): MutableLiveData<SphereActivatePhysicalCardViewModel.ViewState> = state

    override fun onRefreshData() {
        // While cardNumber is still null, no request is made.
        cardNumber?.let {
            // For example, "1234 5678 9012" is sent as "123456789012".
            val request = ActivatePhysicalCardDataSource.Request.ActivateRequest(Card.CardId(it.replace(" ","")))
            val disposable = repository.save(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a SaveCardResponse result becomes Success; any other result leaves
                    // the state as it was.
                    if (it is ActivatePhysicalCardDataSource.Request.SaveCardResponse) {
                        onDataLoaded(
                            ViewState.Success(
                                it.card
                            )
                        )
                    }

                },
                    {
                        it.printStackTrace()
                        onError(it)

                    })
            // The subscription is kept in disposables together with the view model's other
            // subscriptions.
            app.support.DisposableBags.add(disposables, disposable)
        }

    }

    /**
     * Idle is the starting value. Success carries the activated card, and it is the only state the
     * fragment reacts to.
     */
    sealed class ViewState {
        object Idle : ViewState()
        class Success(val card: Card) : ViewState()
    }
}
