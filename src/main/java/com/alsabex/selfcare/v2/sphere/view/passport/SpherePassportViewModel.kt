/*
 * Loads the signed-in user's passport through the SphereService held by the repository and
 * publishes each result as a LoadedState. Errors are passed to onError. When updateActivated
 * receives true, it requests another load so the new status appears.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.ObservableIoRetryTransformer
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import app.sphere.pagination.SphereSessionRequest

class SpherePassportViewModel(
    private val repository: SphereSessionRequest
) : BaseViewModel<SpherePassportViewModel.StateWithData>() {
    val state = MutableLiveData<StateWithData>()

    override fun getData(): MutableLiveData<StateWithData> = state

    override fun onRefreshData() {
        val testPassports = listOf(
            Passport.PassportFactory.create(Passport.Status.INACTIVE),
            Passport.PassportFactory.create(Passport.Status.ACTIVATING),
            Passport.PassportFactory.create(Passport.Status.ACTIVE),
            Passport.PassportFactory.create(Passport.Status.EXPIRED)
        )
        // Observable.amb over a one-element list simply mirrors the single getPassport request.
        disposables.add(
            Observable.amb(listOf(
                repository.sphereService.getPassport(repository.userSession.getUserId())
            )).compose(ObservableIoRetryTransformer(0L))
                .subscribe(
                    {
                        // Each emitted passport replaces the current state, so observers always
                        // see the latest one.
                        onDataLoaded(StateWithData.LoadedState(it))
                    },
                    {
                        onError(it)
                    })
        )
    }

    /** Once a passport is activated, it is loaded again to show its new status. */
    fun updateActivated(activated: Boolean) {
        // Passing false leaves the current state unchanged.
        if (activated) requestRefresh(false)
    }

    sealed class StateWithData {
        /**
         * The only state this view model publishes; failures go through onError instead of
         * becoming a state here.
         */
        class LoadedState(val passport: Passport) : StateWithData()
    }
}
