/*
 * Holds the dashboard screen's state as LiveData and fills it from the wallet service over RxJava,
 * subscribing on the io scheduler and delivering on the main thread. A refresh loads the
 * dashboard, fetches product features when the dashboard lacks them, selects the first card and
 * stores its security code. Separately, it fetches the profile when no verified email is stored.
 * Generating a CVV attaches it to the current card and starts a CvvCountDownTimer, kept in
 * countDownTimer, that ticks it down and clears it. All subscriptions share the inherited
 * disposables.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard

import com.alsabex.selfcare.v2.sphere.service.model.CancelResponse
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import app.account.AccountStore
import app.profile.model.ProfileSession
import app.sphere.SpherePrefs
import app.sphere.pagination.CardPagingFactory
import com.alsabex.modules.login.api.service.LoginApi
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.ObservableIoRetryTransformer
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.sphere.data.DashboardDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import com.alsabex.selfcare.v2.sphere.service.model.ProductFeatures
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import app.sphere.service.SphereService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SphereHomeViewModel(
        val dashboardRepository: SphereService,
        val userSession: AccountStore,
        val profileStore: SpherePrefs,
        val loginService: LoginApi,
        val emailStore: ProfileSession,
        val loginFlags: LoginFlags
) : BaseViewModel<Dashboard>() {

    override fun getData(): MutableLiveData<Dashboard> {
        return dashboard
    }

    val dashboard = MutableLiveData<Dashboard>()
    val card = MutableLiveData<Card>()
    /** The card the dashboard shows, under the name the transaction list reads. */
    val selectedCard get() = card
    val productFeatures = MutableLiveData<ProductFeatures>()
    val bottomSheetVisible = MutableLiveData<Boolean>()
    private val dashboardDataSource = DashboardDataSource(dashboardRepository, userSession)
    private val cvvRepository = CardPagingFactory(dashboardRepository, userSession)

    /**
     * Stops the CVV timer so it no longer writes into card after the view model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        countDownTimer?.cancel()
    }

    override fun onRefreshData() {
        // A failure in the dashboard load goes to onError and leaves earlier values in place.
        disposables.add(dashboardDataSource.first()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .delaySubscription(0L, TimeUnit.SECONDS)
                .subscribe({ data ->
                    onDataLoaded(data)

                    if (!data.isProductFeaturesLoaded) {
                        // Features load in a second request only when the dashboard reports them
                        // missing; the result lands in productFeatures, not in dashboard.
                        disposables.add(dashboardRepository.getProductFeatures(userSession.getUserId(), "SPH001")
                                .compose(ObservableIoRetryTransformer(0L))
                                .subscribe({
                                    productFeatures.value = it
                                }, {
                                    onError(it)
                                })
                        )
                    }
                    val products = data.shopProducts
                    if (products != null) {
                        val userHasSphere = products["sphere"]
                        val userHasPassport = products["passport"]
                    }
                    // Only the first card is shown; a null or empty card list keeps whatever card
                    // was already selected.
                    val card = data.cards?.firstOrNull()
                    if (card != null) {
                        this.card.value = card
                    }
                    data.preference?.let {
                        // The PIN is stored only when both a preference and a security code are
                        // present.
                        it.securityCode?.let { profileStore.setSpherePin(it) }
                    }

                }, { error ->
                    onError(error)
                }))

        //get Profile only if session doesn't have email
        if (emailStore.verifiedEmail.isEmpty()) {
            // The login flag picks which profile endpoint is called; both results are handled the
            // same way.
            disposables.add((if (loginFlags.loginV4Enabled())
                loginService.fetchProfile()
            else
                loginService.fetchUserProfile(userSession.getUserId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // A profile without email leaves the store empty, so the next refresh asks
                        // again.
                        it.email?.let { emailStore.setVerifiedEmail(it) }
                    })
        }
    }

    /** What the account screens learn from the wallet: the account was closed, with the service's message. */
    sealed class SphereDashboardEvent {
        class CancelSuccess(val cancelResponse: CancelResponse) : SphereDashboardEvent()
    }

    /**
     * Carries one-off outcomes such as account closure to the account screens.
     */
    val dashboardEvents = MutableLiveData<SphereDashboardEvent>()

    /** Closes the wallet account; success is reported as CancelSuccess, a failure as an error. */
    fun cancelAccount() {
        disposables.add(dashboardRepository.cancelAccount(userSession.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dashboardEvents.value = SphereDashboardEvent.CancelSuccess(it) }, { onError(it) }))
    }

    /**
     * Shared with CvvCountDownTimer, which sets it back to null when the countdown finishes.
     */
    var countDownTimer: CountDownTimer? = null
    fun generateCVV() {
        // Requests a CVV only for a shown card without a live one, so a repeat call during a
        // countdown does nothing.
        if (card.value?.cvv == null && card.value != null) {
            // Clearing disposes every pending subscription in this view model, including a
            // dashboard refresh still in flight.
            disposables.clear()
            val params = LinkedHashMap<String, String>()
            params["id"] = card.value!!.id
            if (params["id"] == null) {
                throw IllegalArgumentException("param id was required but not found")
            }
            disposables.add(cvvRepository.sphereService.generateCVV(cvvRepository.userSession.getUserId(), params["id"]!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        card.value = card.value?.also { it.cvv = result }
                        // Cancelling first keeps a single timer ticking the card's CVV.
                        countDownTimer?.cancel()
                        // The time to live is taken as seconds: a ttl of 30 gives 30000 ms,
                        // counted down in 1000 ms steps.
                        countDownTimer = CvvCountDownTimer((result.ttl * 1000).toLong(), this)
                        countDownTimer?.start()

                    }, {
                        onError(it)
                    }))
        }

    }
}
