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
import app.sphere.model.SphereOrderConfirmation
import app.sphere.model.SphereCheckOutRequest
import app.sphere.model.SphereCheckOut
import io.reactivex.Observable
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import logging.AppLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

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
                onDataLoaded(ViewState.OrderDetails(it))
            }, {
                onError(it)
            }).run {
                disposables.addDisposable(this)
            }
    }

    sealed class ViewState {
        object Processing:ViewState()
        class OrderDetails(val productFeatures: ProductFeatures):ViewState()
        class Result(val success:Boolean):ViewState()
    }

    class CardDetails(val holderName:String?, val cardNo:String) {
        /** The number as shown: "xxxx xxxx xxxx 1234", or empty while no card is known. */
        val maskedCardNo get() = cardNo
    }

    /** What a rebuy step reports: a card is still needed, the order went through, or it failed. */
    enum class Action { SELECT_NUMBER, ORDER_CONFIRMED, ORDER_FAILED }

    /** The details step's confirm: whether a card number is still needed, or the order may go ahead. */
    class OrderState(val needsNumber: Boolean, val isSuccess: Boolean)

    val state = MutableLiveData<OrderState>()
    /** True once the user asked for the passport's terms in full. */
    val learnMoreShown = MutableLiveData(false)
    /** The order being rebought, as the processing step last stored it. */
    var order: SphereOrder? = null
    val compositeDisposable get() = disposables
    val sphereRepository get() = this

    /** Reads the card on file from the profile into [cardDetails]; a failure keeps the cached card. */
    fun checkCardDetails() {
        disposables.addDisposable(dataSource.getProfileInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ CheckCardDetailsAction(this).invoke(it) }, { CheckCardDetailsErrorHandler.invoke(it) }))
    }

    fun showLearnMore() {
        learnMoreShown.value = true
    }

    /**
     * With no card on file a number is asked for. Otherwise the passport is checked out, ordered and
     * polled until it succeeds or fails, which shows the status step.
     */
    @Suppress("UNCHECKED_CAST")
    fun confirmOrder() {
        if (cardDetails.value?.maskedCardNo.isNullOrEmpty()) {
            state.value = OrderState(needsNumber = true, isSuccess = false)
            return
        }
        val rebuyOrder = order ?: SphereOrder(null, null, null, null, null)
        disposables.addDisposable(orderRepository.shopCheckOut(listOf(SphereCheckOutRequest("SPH001")))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { CheckoutRequestAction(this, rebuyOrder).invoke(it) as Observable<SphereOrderConfirmation> }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { CheckoutConfirmAction(this).invoke(it) as Observable<SphereOrder> }
            .subscribe({ CheckoutSuccessHandler(this).invoke(it) }, { CheckoutErrorHandler(this).invoke(it) }))
    }

    /** Places the stored order under the checkout's order id. */
    fun confirmOrder(orderId: String?): Observable<SphereOrderConfirmation> =
        orderRepository.updateOrder(orderId.orEmpty(), order ?: SphereOrder(null, null, null, null, null))

    /** Keeps what the processing step hands on: the order, and the confirmed order's id for a resumed rebuy. */
    fun setData(value: Any) {
        when (value) {
            is SphereOrder -> order = value
            is SphereOrderConfirmation -> rebuyStore.setSphereLastOrderId(value.orderId)
        }
    }

    /**
     * A card that is needed reloads the card on file; a confirmed order runs the checkout, whose
     * result shows the status step; a failed one shows it at once.
     */
    fun send(action: Action, vararg extras: Pair<String, Any?>) {
        when (action) {
            Action.SELECT_NUMBER -> checkCardDetails()
            Action.ORDER_CONFIRMED -> onDataLoaded(ViewState.Result(true))
            Action.ORDER_FAILED -> {
                AppLogger.logError(extras.toMap()["message"]?.toString())
                onDataLoaded(ViewState.Result(false))
            }
        }
    }
}

/** Checks products out; the cart comes back with the order id to confirm and the order's flow id. */
fun SphereService.createCheckOutOrder(requests: List<SphereCheckOutRequest>): Observable<SphereCheckOut> = shopCheckOut(requests)

/** An order's status by its reference; with [untilFinal] it is polled until it succeeds or fails. */
fun SphereService.getSphereOrderDetail(orderReference: String?, untilFinal: Boolean): Observable<SphereOrder> =
    pollOrder(orderReference).let { if (untilFinal) it.compose(SpherePassportRetryTransformer()) else it }
