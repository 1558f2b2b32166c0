/*
 * Sends a lock or unlock request for the held card through CardLockDataSource and publishes the
 * returned card as a State. onRefreshData picks the command from the card's status, runs the save
 * on the io scheduler, delivers on the main thread and keeps the subscription in disposables.
 * Results land in state, which starts as Idle and is what getData exposes.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import app.account.AccountStore
import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.data.CardLockDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Card
import app.sphere.service.SphereService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SphereManageAccountViewModel(
        sphereService: SphereService,
        accountStore: AccountStore
) : BaseViewModel<SphereManageAccountViewModel.State>() {
    private val repository: CardLockDataSource

    /**
     * Must be assigned before onRefreshData runs; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCard: Card
    /** The card the options were built for. */
    var selectedCard: Card by this::mCard
    val state: MutableLiveData<State> = MutableLiveData<State>().apply {
        setValue(State.Idle)
    }

    init {
        repository = CardLockDataSource(sphereService, accountStore)
    }

    override fun getData() = state

    override fun onRefreshData() {
        // A LOCKED card gets "unlock"; every other status gets "lock".
        val command = if (mCard.status == Card.Status.LOCKED) {
            "unlock"
        } else {
            "lock"
        }
        repository.save(CardLockDataSource.Request.LockCardRequest(mCard, command))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    (result as? CardLockDataSource.Request.SaveCardResponse)?.also {
                        onDataLoaded(State.CardLoaded(it.card))
                    }
                }, { err ->
                    err.printStackTrace()
                    // Errors are printed and passed to onError, and no CardLoaded is emitted.
                    onError(err)
                })
                .also {
                    disposables.add(it)
                }
    }

    sealed class State {
        object Idle : State()
        class CardLoaded(val card: Card) : State()
    }
}
