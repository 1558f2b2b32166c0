/*
 * Drives the top-up screen from one `state` LiveData. The view model observes `state` itself and
 * turns each Loading, Input, Success or Failed value into the separate fields the layout reads.
 * `onRefreshData` either resumes polling a pending top-up whose id is stored in `cardStore` or
 * shows input, and it separately fetches the card's icon and last four digits when no masked
 * number is cached. `doTopup` creates a top-up and then polls it through `retry()` until it is
 * COMPLETED or FAILED. The id stays stored while the top-up is pending and is cleared on a
 * terminal result or an error, and `lastError` lets the Failed state show the server's
 * description.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import app.account.AccountStore
import androidx.lifecycle.MutableLiveData
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.alsabex.selfcare.v2.sphere.service.model.Topup
import com.alsabex.selfcare.v2.sphere.view.base.exception.RetryException
import app.datetime.formatWithPattern
import app.error.ErrorMapper
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import java.time.ZonedDateTime
import logging.AppLogger
import app.sphere.SpherePrefs
import api.profile.ProfileApi
import extensions.addDisposable
import app.sphere.service.SphereService
import app.userprefs.SessionAccessor

class SphereTopupViewModel(private val userSession: AccountStore,
                           private val cardRepository: SessionAccessor,
                           private val paymentRepository: ProfileApi,
                           val cardStore: SpherePrefs,
                           private val topupService: SphereService) : BaseViewModel<SphereTopupViewModel.State>() {

    sealed class State {
        object LoadingState : State()
        object InputState : State()
        object FailedState : State()
        class SuccessState(val topup: Topup) : State()
    }

    /**
     * Set by `onError` and reset when a FAILED status arrives; the FailedState branch of
     * `selfObserver` reads it, so it must be set before FailedState is emitted.
     */
    var lastError: GeneralServiceException? = null

    val amount = MutableLiveData<String>("")
    val iconRes = MutableLiveData<Int>(R.drawable.ic_tick)
    
    val lastUpdated = MutableLiveData<String>()
    val errorMessage = MutableLiveData<String>()
    val balanceText = MutableLiveData<String>()
    val buttonEnabled = MutableLiveData<Boolean>(false)
    val cardLabelRes = MutableLiveData<Int>(R.string.sphere_topup_enter_card_label)

    val cardToken = MutableLiveData<String>(cardRepository.getCountryCode())

    val maskedCardNumber = MutableLiveData<String>(cardRepository.sessionKey)

    val submitEnabled = MutableLiveData<Boolean>(false)
    val buttonTextRes = MutableLiveData<Int>(R.string.sphere_topup_enter_button)

    val canSubmit = MutableLiveData<Boolean>(false)

    val fieldsEnabled = MutableLiveData<Boolean>(false)

    /**
     * Parses the text as it stands, so a null amount throws, and the BigDecimal constructor throws
     * NumberFormatException for empty or non-numeric text such as the initial "".
     */
    val amountBigValue: BigDecimal get() = BigDecimal(amount.value!!)

    val state = MutableLiveData<State>()

    /**
     * Receives Topups that have passed through `retry()`. A terminal status clears the stored id,
     * so the next `onRefreshData` does not resume polling. FAILED also clears `lastError`, so the
     * Failed state keeps the default fail text and shows no description.
     */
    private val onNextHandler: (Topup) -> Unit = { topup ->
        when(topup.status) {
            Topup.Status.COMPLETED -> {
                cardStore.setSphereLastTopupId("")  // turn off the topup pending state
                onDataLoaded(SphereTopupViewModel.State.SuccessState(topup))
            }
            Topup.Status.FAILED -> {
                cardStore.setSphereLastTopupId("")  // turn off the topup pending state
                lastError = null
                onDataLoaded(SphereTopupViewModel.State.FailedState)
            }
            else -> {   // still pending: only logged
                AppLogger.log("Repeated 10 times, user can go back to dashboard...")
            }
        }
    }

    /**
     * `onError` runs before FailedState is emitted so that `lastError` is already recorded when
     * `selfObserver` builds the message and button text.
     */
    private val onErrorHandler: (Throwable) -> Unit = { err ->
        cardStore.setSphereLastTopupId("")  // turn off the topup pending state
        onError(err)
        onDataLoaded(SphereTopupViewModel.State.FailedState)
    }

    /**
     * Each state sets every field it relies on. `buttonEnabled` depends on whether a masked card
     * number is known, so it stays off until one is cached or fetched from the profile.
     */
    private val selfObserver: (State) -> Unit = { currentState ->
        when (currentState) {
            SphereTopupViewModel.State.LoadingState -> {
                buttonEnabled.value = false
                submitEnabled.value = false
                fieldsEnabled.value = false
            }

            SphereTopupViewModel.State.InputState -> {
                buttonEnabled.value = !maskedCardNumber.value.isNullOrEmpty()
                cardLabelRes.value = R.string.sphere_topup_enter_card_label
                submitEnabled.value = true
                buttonTextRes.value = R.string.sphere_topup_enter_button
                fieldsEnabled.value = true
            }

            is SphereTopupViewModel.State.SuccessState -> {
                iconRes.value = R.drawable.ic_tick
                lastUpdated.value = ZonedDateTime.now().formatWithPattern("d MMM, h.mma")
                // A top-up without an amount is shown as zero, and the value passes through Double
                // before BigDecimal.valueOf.
                balanceText.value = Currency("SGD", BigDecimal.valueOf(currentState.topup.amount?.toDouble() ?: 0.0), "S$")
                        .format(false)
                buttonEnabled.value = !maskedCardNumber.value.isNullOrEmpty()
                cardLabelRes.value = R.string.sphere_topup_fail_card_label
                submitEnabled.value = true
                buttonTextRes.value = R.string.sphere_topup_success_button
                fieldsEnabled.value = false
            }

            SphereTopupViewModel.State.FailedState -> {
                iconRes.value = R.drawable.ic_failed
                lastUpdated.value = ZonedDateTime.now().formatWithPattern("d MMM, h.mma")
                balanceText.value = ""
                buttonEnabled.value = !maskedCardNumber.value.isNullOrEmpty()
                cardLabelRes.value = R.string.sphere_topup_success_card_label
                submitEnabled.value = true
                fieldsEnabled.value = false
                // The message is reset and the fail button text is the default. When an error was
                // recorded, its description is shown, and any code other than 500201 switches the
                // button to the success text.
                errorMessage.value = null
                buttonTextRes.value = R.string.sphere_topup_fail_button
                lastError?.let {
                    errorMessage.value = it.description
                    if (it.code != 500201){
                        buttonTextRes.value = R.string.sphere_topup_success_button
                    }
                }
            }
        }
    }

    /**
     * `observeForever` is used because a view model has no lifecycle owner; `onCleared` must
     * remove the observer again.
     */
    init {
        state.observeForever(selfObserver)
    }

    override fun getData(): MutableLiveData<State> = state

    /**
     * Clearing the disposables stops any polling that is still running, so it cannot post states
     * after the view model is gone.
     */
    override fun onCleared() {
        disposables.clear()
        state.removeObserver(selfObserver)
    }

    override fun onRefreshData() {
        val lastTopupId = cardStore.getSphereLastTopupId()
        // A non-empty stored id means an earlier top-up was left pending, so polling resumes with
        // the same `retry()` and handlers that `doTopup` uses.
        if (lastTopupId.isNotEmpty()) {
            onDataLoaded(State.LoadingState)

            addDisposable(disposables, topupService
                    .getTopup(userSession.getUserId(), id = lastTopupId)
                    .compose(retry())
                    .subscribe(
                            onNextHandler, // onNext(topup)
                            onErrorHandler))  // onError(throwable)
        } else {
            onDataLoaded(State.InputState)
        }

        // Card details are fetched only when no masked number is cached. Errors go to an empty
        // handler, which leaves the fields unchanged and the button disabled.
        if (maskedCardNumber.value.isNullOrEmpty()) {
            addDisposable(disposables, paymentRepository.getProfileInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { profile ->
                                profile.paymentDetails?.let { paymentDetails ->
                                    paymentDetails.paymentData?.iconUrl?.let {
                                        // The icon URL is saved through `setCountryCode`, whose
                                        // getter seeds `cardToken` when the view model is created.
                                        cardRepository.setCountryCode(it)
                                        cardToken.value = it
                                    }

                                    paymentDetails.paymentData?.lastFourDigits?.let {
                                        // For example, last four digits "1234" produce "xxxx xxxx
                                        // xxxx 1234", which is cached and also shown at once.
                                        val info = "xxxx xxxx xxxx $it"
                                        cardRepository.setSessionKey(info)
                                        maskedCardNumber.value = info
                                        // While loading, the button stays off; the Input, Success
                                        // and Failed branches turn it on later because the masked
                                        // number is now known.
                                        buttonEnabled.value = state.value != SphereTopupViewModel.State.LoadingState
                                    }
                                }
                            },
                            { }))
        }
    }

    /**
     * `lastError` is cleared first so an earlier error cannot show up again. A
     * GeneralServiceException is kept as it is, otherwise one mapped by ErrorMapper is kept, and
     * only when neither exists does the base handling run.
     */
    override fun onError(throwable: Throwable) {
        lastError = null

        val errorAction: GeneralServiceException? = ErrorMapper.parseHttpError(throwable, -1)

        if (throwable is GeneralServiceException){
            lastError = throwable
        } else if (errorAction != null){
            lastError = errorAction
        } else {
            super.onError(throwable)
        }
    }

    /**
     * Emits Loading first, then creates the top-up and switches to polling it by the returned id.
     * Errors are delayed until the inner polling ends. Results are observed on the main thread
     * because the handlers set LiveData values.
     */
    fun doTopup() {
        val requestTopup = Topup(amount = amountBigValue)

        onDataLoaded(SphereTopupViewModel.State.LoadingState)
        addDisposable(disposables, topupService
                .createTopup(userSession.getUserId(), body = requestTopup)
                .switchMapDelayError({ responseTopup ->
                    topupService
                            .getTopup(userSession.getUserId(), id = responseTopup.id!!)
                            .compose(retry())
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        onNextHandler,
                        onErrorHandler))
    }

    /**
     * COMPLETED and FAILED pass downstream unchanged. Any other status stores the id and raises
     * RetryException, and `retryWhen` with `ObservableUtils.retryOnRetryException` resubscribes
     * the upstream, so the same request is made again.
     */
    private fun retry() = ObservableTransformer<Topup, Topup> { upstream ->
        upstream
                .flatMap { topup ->
                    if (topup.status == Topup.Status.COMPLETED ||
                            topup.status == Topup.Status.FAILED)
                        Observable.just(topup)
                    else {
                        // still pending: keep the id and fail with RetryException to request it again
                        cardStore.setSphereLastTopupId(topup.id!!)
                        Observable.error<Topup>(RetryException())
                    }
                }
                .retryWhen { ObservableUtils.retryOnRetryException(it) }
    }
}
