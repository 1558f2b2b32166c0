/*
 * Activates one passport for the signed-in user, with a start date of midnight UTC on the day the
 * view model was created. The caller must set passportId before a refresh runs onRefreshData. A
 * successful response is published as SuccessState. Errors become ErrorState when they can be
 * expressed as a GeneralServiceException, and any other error goes to the base handling.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import app.account.AccountStore
import androidx.lifecycle.MutableLiveData
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.ObservableIoRetryTransformer
import app.error.ErrorMapper
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import app.sphere.model.PassportActivateRequest
import app.sphere.service.SphereService

class SphereActivatePassportViewModel(
    private val repository: SphereService,
    private val userSession: AccountStore
) : BaseViewModel<SphereActivatePassportViewModel.StateWithData>() {

    val state = MutableLiveData<StateWithData>()
    var passportId: String? = null
    /**
     * Set in init to the start of the current UTC day; for example, creation at 23:30 UTC gives
     * 00:00 UTC of that same day. Because it is a var, callers can change it before the request is
     * sent.
     */
    var date: ZonedDateTime

    init {
        val zoneIdUtc = ZoneId.of("UTC")
        date = LocalDate.now(zoneIdUtc).atStartOfDay(zoneIdUtc)
    }

    override fun getData(): MutableLiveData<StateWithData> = state

    override fun onRefreshData() {
        // Precondition: refreshing before passportId is assigned throws instead of sending a
        // request.
        val id = passportId ?: throw IllegalStateException("passportId must be set")
        disposables.add(
            repository.activatePassport(
                userSession.getUserId(),
                id,
                PassportActivateRequest(startDate = date)
            ).compose(ObservableIoRetryTransformer(0L))
                .subscribe(
                    {
                        onDataLoaded(StateWithData.SuccessState(it))
                    },
                    {
                        onError(it)
                    })
        )
    }

    override fun onError(throwable: Throwable) {
        // Parsed up front with -1 as the second argument, even when the first branch below will
        // not use the result.
        val errorBusinessModel = ErrorMapper.parseHttpError(throwable, -1)
        // The order matters: a direct GeneralServiceException is used as it is, and only otherwise
        // is the parsed model tried. The parsed model is passed to ErrorState, so it is itself a
        // GeneralServiceException.
        when {
            throwable is GeneralServiceException -> onDataLoaded(StateWithData.ErrorState(throwable))
            errorBusinessModel != null -> onDataLoaded(StateWithData.ErrorState(errorBusinessModel))
            else -> super.onError(throwable)
        }
    }

    sealed class StateWithData {
        class SuccessState(val response: PassportActivateResponse) : StateWithData()
        class ErrorState(val exeption: GeneralServiceException) : StateWithData()
    }
}
