/*
 * Backs the card order form: it loads the user's details, delivery slots, countries and redelivery
 * reasons, tracks the form's inputs, decides whether the form can be submitted, then saves the
 * order and polls its status until it settles. onRefreshData is the single entry point, and
 * actionStatus picks one of three paths: prehook loads the form, ordering sends the order, and
 * polling resumes an order whose id SpherePrefs already holds. Results come back on the main
 * thread and go to onSuccess or onError, which move stateLive through the UiState values. The
 * form's LiveData fields and the plain vars are shared between these paths and updateCanSubmit.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import extensions.addDisposable
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import logging.AppLogger
import io.reactivex.internal.operators.observable.ObservableJust
import app.account.AccountStore
import app.sphere.SpherePrefs
import app.sphere.service.SphereService
import app.sphere.model.SphereCheckOut
import app.sphere.model.SphereCheckOutRequest
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.sphere.data.SphereCheckOutDataSource
import com.alsabex.selfcare.v2.sphere.data.SphereOrderDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.service.model.ShopCountry
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.alsabex.selfcare.v2.sphere.service.model.User
import com.alsabex.selfcare.v2.sphere.view.base.exception.RetryException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The refs, slot, addresses, gender and orderType are plain vars that the form sets directly;
 * updateCanSubmit and the ordering path read them.
 */
class SphereCardOrderViewModelV2(
    val orderRepository: SphereOrderDataSource,
    val sphereRepository: SphereCheckOutDataSource,
    val sphereService: SphereService,
    val accountStore: AccountStore,
    val sessionStore: SpherePrefs) : BaseViewModel<SphereCardOrderViewModelV2.UiState>() {

    sealed class UiState {
        object Idle: SphereCardOrderViewModelV2.UiState()

        object Loading: SphereCardOrderViewModelV2.UiState()

        object Ordering: SphereCardOrderViewModelV2.UiState()

        object Loaded: SphereCardOrderViewModelV2.UiState()

        object Submitted: SphereCardOrderViewModelV2.UiState()

        class Failure(val error: Throwable): SphereCardOrderViewModelV2.UiState()
    }

    /**
     * onRefreshData chooses its path from this value, and it stays prehook until something changes
     * it.
     */
    enum class ActionStatus {
        prehook,
        ordering,
        polling
    }

    var selectedSlot: DeliverySlot? = null
    var gender: User.Gender? = null
    var currency: Currency? = null
    var deliveryAddress: Address? = null
    var residentialAddress: Address? = null

    var primaryRef: String? = null
    var secondaryRef: String? = null

    var orderId: String? = null

    var orderType: SphereCardOrderFragmentV2.OrderType? = null

    /**
     * Strips every character that is not an ASCII letter or a space, so a loaded name such as
     * O'Brien-Smith becomes OBrienSmith.
     */
    val nameFilter = "[^a-zA-Z ]".toRegex()
    /**
     * Holds the prehook and ordering subscriptions, so onCleared can end them together.
     */
    val disposables8 = CompositeDisposable()

    val userLive = MutableLiveData<User>()
    val deliverySlotsLive = MutableLiveData<List<DeliverySlot>>()
    val nameLive = MutableLiveData<String>("")
    val sameAddressLive = MutableLiveData<Boolean>(false)
    val loadingLive = MutableLiveData<Boolean>(false)

    val phoneLive = MutableLiveData<String>("")
    val shopCountryLive = MutableLiveData<ShopCountry>()
    val shopCountriesLive = MutableLiveData<List<ShopCountry>>()
    val deliveryReasonsLive = MutableLiveData<List<DeliveryReason>>()
    val deliveryReasonLive = MutableLiveData<DeliveryReason>()

    val cardReplacementFlag = MutableLiveData<Boolean>(false)
    val redeliveryFlag = MutableLiveData<Boolean>(false)
    val isoFlag = MutableLiveData<Boolean>(false)

    val residentialFlagLive = MutableLiveData<Boolean>(false)

    val canSubmitLive = MutableLiveData<Boolean>(false)

    val stateLive = MutableLiveData<UiState>()

    var actionStatus: ActionStatus = ActionStatus.prehook

    // The names the order form reads these values under.
    var sphereId: String? by this::primaryRef
    /**
     * Reading or writing passportId reads or writes secondaryRef, so both names share one value;
     * sphereId and primaryRef, and deliverySlot and selectedSlot, are linked the same way.
     */
    var passportId: String? by this::secondaryRef
    var deliverySlot: DeliverySlot? by this::selectedSlot
    val showLoading get() = isLoading
    val showError get() = hasError
    val viewState get() = stateLive
    val shopCountries get() = shopCountriesLive
    val shopCountry get() = shopCountryLive
    val name get() = nameLive
    val slots get() = deliverySlotsLive

    fun refresh(pullRefresh: Boolean) = requestRefresh(pullRefresh)

    /**
     * Registered forever in init, so every change of shop country re-checks whether the form can
     * be submitted.
     */
    val nationalityObserver: (ShopCountry) -> Unit = {
        updateCanSubmit()
    }

    init {
        isLoaded.value = false
        stateLive.value = UiState.Idle
        shopCountryLive.observeForever(nationalityObserver)
        // sameAddressLive starts as false, so this observer fires once at once. deliveryAddress is
        // still null then, so canSubmit is false and the missing orderType does not throw.
        sameAddressLive.observeForever {
            updateCanSubmit()
        }
    }

    /**
     * Through retry() only SUCCESS or FAILED orders arrive here, so a FAILED order ends in onError
     * with the Order Failed error.
     */
    fun onSuccess(order: SphereOrder) {
        sessionStore.setSphereAccessToken("")
        if (order.status == SphereOrder.Status.SUCCESS) {
            onDataLoaded(UiState.Submitted)
        } else {
            onError(Throwable("Order Failed"))
        }
    }

    override fun getData(): MutableLiveData<UiState> {
        return stateLive
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the subscriptions held in disposables8 when the view model goes away.
        disposables8.clear()
    }

    override fun onRefreshData() {
        // With no refs, no order id and no stored last order id, there is nothing to load, so it
        // shows Loading and stops.
        if (primaryRef == null && orderId == null && sessionStore.getSphereLastOrderId().isNullOrEmpty()) {
            loadingLive.value = true
            onDataLoaded(UiState.Loading)
            return
        }

        // A stored last order id wins over the form's path when no order id is set yet, so
        // reopening the screen resumes polling that order.
        if (sessionStore.getSphereLastOrderId().isNotEmpty() && orderId.isNullOrEmpty()) {
            orderId = sessionStore.getSphereLastOrderId()
            actionStatus = ActionStatus.polling
        }

        when (actionStatus) {
            ActionStatus.prehook -> {
                // Given primaryRef, it first saves a checkout request built from both refs.
                // Without it, it emits an empty checkout response so the next step runs anyway.
                val prehook = if (primaryRef != null) {
                    val requestStop1 = SphereCheckOutRequest(primaryRef!!)
                    val requestStop2 = SphereCheckOutRequest(secondaryRef!!)
                    val request = SphereCheckOutDataSource.Request.CheckOutRequest(listOf(requestStop1, requestStop2))
                    sphereRepository.save(request)
                } else {
                    val emptyCheckOut = SphereCheckOutDataSource.Request.CheckOutResponse(SphereCheckOut())
                    Observable.just(emptyCheckOut)
                }

                val preHook = prehook
                    .flatMap {
                        // Runs after the checkout step has emitted. It combines the order status
                        // for orderId with the country list through CountriesCombiner into the
                        // single result read below.
                        Observable.zip(sphereService.getOrderStatus(orderId, null), sphereService.getCountries(), CountriesCombiner(this))
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { res ->
                            loadingLive.value = false
                            nameLive.value = res?.user?.name?.replace(nameFilter, "")
                            userLive.value = res?.user
                            if (res?.user?.address?.city() == null) {
                                res?.user?.address?.line2 = res?.user?.address?.line2
                            }
                            res?.user?.address?.trim()
                            deliveryAddress = res?.user?.address
                            res?.deliverySlots?.let {
                                deliverySlotsLive.value = it
                            }

                            // currency stays null when the result has no redelivery order.
                            currency = res.redeliveryOrder?.amount
                            // postValue hands the reasons to the main thread later, unlike the
                            // direct value writes around it.
                            res.redeliveryOrder?.reason?.let {
                                deliveryReasonsLive.postValue(it)
                            }

                            // The residential flag is only ever set to true here. It needs both
                            // the feature flag and a valid identity on the loaded user.
                            if (FeatureFlags.getInstance().sphereResidentialAddressEnabled()) {
                                if (res.user?.identity?.isValid == true) {
                                    residentialFlagLive.value = true
                                }
                            }

                            // Runs after deliveryAddress and the slots are set, so the check sees
                            // the loaded data.
                            updateCanSubmit()
                            onDataLoaded(UiState.Loaded)
                        },
                        { error: Throwable ->
                            onError(error)
                        })
                addDisposable(disposables8, preHook)
            }
            ActionStatus.ordering -> {
                // Nothing is sent unless a user was loaded first by the prehook path.
                val user = userLive.value
                if (user != null) {
                    // The form's shop country supplies nationality only when the user has none.
                    // For example, an empty nationality takes the selected country's alpha3Code.
                    user.nationality = if (user.nationality.isNullOrEmpty()) shopCountryLive.value?.alpha3Code else user.nationality
                    user.gender = gender
                    user.preferredName = nameLive.value
                    user.address = deliveryAddress

                    // Order info is built only for a new order, one without an orderId. The
                    // residential address falls back to the delivery address.
                    val orderInfo = if (orderId == null) {
                        SphereOrder.OrderInfo(user.email,
                            accountStore.sessionId,
                            sameAddressLive.value!!,
                            gender,
                            residentialAddress ?: deliveryAddress)
                    } else {
                        null
                    }

                    val orderRequest = SphereOrder(selectedSlot, user, orderInfo, deliveryReasonLive.value?.id, null)

                    AppLogger.debug(orderRequest.toString())

                    val saveRequestOrder = SphereOrderDataSource.SaveOutcome.SaveRequest(orderId, orderRequest)
                    val saveOrder = orderRepository.save(saveRequestOrder)
                        .switchMapDelayError {
                            // Any outcome that is not a SaveFailure fails this cast and ends in
                            // onError.
                            val failure = it as SphereOrderDataSource.SaveOutcome.SaveFailure
                            // On the first attempt, with no stored last order id, the failure's
                            // order reference is passed to setSphereAccessToken and the UI moves
                            // to Ordering before polling starts.
                            if (sessionStore.getSphereLastOrderId().isNullOrEmpty()) {
                                sessionStore.setSphereAccessToken(failure.error?.orderReference ?: "")
                                onDataLoaded(UiState.Ordering)
                            }

                            // The outcome's order reference is what gets polled; retry() repeats
                            // the poll until the order is SUCCESS or FAILED.
                            sphereService.pollOrder(failure.error?.orderReference).compose(retry())
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            this::onSuccess,
                            { error: Throwable ->
                                onError(error)
                            })

                    addDisposable(disposables8, saveOrder)
                }
            }
            ActionStatus.polling -> {
                // Polls only when an order id exists, using the same retry rule as the ordering
                // path.
                orderId?.let {
                    val polling = sphereService.pollOrder(it)
                        .compose(retry())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSuccess, { error: Throwable ->
                            onError(error)
                        })

                    addDisposable(disposables, polling)
                }
            }
        }
    }

    override fun onError(throwable: Throwable) {
        sessionStore.setSphereAccessToken("")
        AppLogger.logError(throwable)
        loadingLive.value = true
        onDataLoaded(UiState.Failure(throwable))
    }

    // Passes an order on once it succeeded or failed; any other status is retried through RetryException
    private fun retry(): (Observable<SphereOrder>) -> Observable<SphereOrder> = { upstream ->
        upstream
            .flatMap {
                when (it.status) {
                    // SUCCESS and FAILED end the polling and go on to onSuccess. Every other
                    // status raises RetryException, which retryWhen turns into another
                    // subscription to the poll.
                    SphereOrder.Status.SUCCESS, SphereOrder.Status.FAILED -> ObservableJust(it)
                    else -> Observable.error(RetryException())
                }
            }
            .retryWhen { ObservableUtils.retryOnRetryException(it) }
    }

    /**
     * The result is written to canSubmitLive. It runs on each loaded result and on each change of
     * shop country or same-address choice.
     */
    fun updateCanSubmit() {
        // common mandatory fields
        var canSubmit = deliveryAddress?.line1().isNullOrEmpty().not() &&
                deliveryAddress?.city().isNullOrEmpty().not() &&
                deliveryAddress?.postcode().isNullOrEmpty().not() &&
                deliveryAddress?.state().isNullOrEmpty().not() &&
                selectedSlot != null

        // order type specific fields
        when (orderType) {
            SphereCardOrderFragmentV2.OrderType.ORDER -> {
                // A null shop country or a null gender also passes these checks, because only the
                // given values are excluded. For example, with a complete delivery address, a
                // slot, a name and a gender, but with sameAddress false and no residentialAddress,
                // the result is false.
                canSubmit = canSubmit &&
                        nameLive.value.isNullOrEmpty().not() &&
                        shopCountryLive.value != ShopCountry("", "") &&
                        gender != User.Gender.EMPTY &&
                        (sameAddressLive.value!! || residentialAddress != null)

                // Once a residential address exists, all four of its fields must be filled,
                // whatever the same-address choice.
                if (residentialAddress != null) {
                    canSubmit = canSubmit &&
                        residentialAddress?.line1().isNullOrEmpty().not() &&
                        residentialAddress?.city().isNullOrEmpty().not() &&
                        residentialAddress?.postcode().isNullOrEmpty().not() &&
                        residentialAddress?.state().isNullOrEmpty().not()
                }
            }
            SphereCardOrderFragmentV2.OrderType.REDELIVERY -> {
                canSubmit = canSubmit && deliveryReasonLive.value != null
            }
            SphereCardOrderFragmentV2.OrderType.LOST_CARD -> {
                canSubmit = canSubmit && nameLive.value.isNullOrEmpty().not()
            }
            else -> {
                if (canSubmit) {
                    // It throws only when the common fields pass without an orderType, so an
                    // incomplete form never throws here.
                    throw  IllegalStateException("orderType must be set")
                }
            }
        }

        canSubmitLive.value = canSubmit
    }
}
