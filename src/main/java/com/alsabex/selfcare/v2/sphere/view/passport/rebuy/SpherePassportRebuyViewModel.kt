package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import app.account.AccountStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.ObservableIoRetryTransformer
import api.profile.ProfileApi
import extensions.addDisposable
import app.sphere.model.ProductFeatures
import app.sphere.SpherePrefs
import app.sphere.service.SphereService
import app.userprefs.SessionAccessor

class SpherePassportRebuyViewModel(
    val userSession: AccountStore,
    val cardStore: SessionAccessor,
    val dataSource: ProfileApi,
    val rebuyStore: SpherePrefs,
    val orderRepository: SphereService) : BaseViewModel<SpherePassportRebuyViewModel.ViewState>() {

    private val data = MutableLiveData<ViewState>()

    override fun getData() = data

    /**
     * Starts from the values cached in cardStore, so the last known card shows before the profile
     * loads. CheckCardDetailsAction casts this to MutableLiveData
     * to update it.
     */
    val cardDetails: LiveData<CardDetails> = MutableLiveData(CardDetails(
        cardStore.getCountryCode(),
        cardStore.sessionKey
    ))

    override fun onRefreshData() {
        getOrderDetails()
    }

    fun getOrderDetails(){

        // Clears the pull-to-refresh indicator before the request starts.
        setRefreshing(false)

        // The subscription is added to disposables so that it ends with this view model.
        orderRepository.getProductFeatures(userSession.getUserId(), "SPH001")
            .compose(ObservableIoRetryTransformer(0L))
            .subscribe({
                onDataLoaded(ViewState.ProductLoaded(it))
            }, {
                onError(it)
            }).run {
                disposables.addDisposable(this)
            }
    }

    sealed class ViewState {
        object Processing:ViewState()
        class ProductLoaded(val productFeatures: ProductFeatures):ViewState()
        class CheckoutResult(val success:Boolean):ViewState()
    }

    class CardDetails(val holderName:String?, val cardNo:String)
}
