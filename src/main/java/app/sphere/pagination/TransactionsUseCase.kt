package app.sphere.pagination

import app.account.AccountStore
import app.domain.UseCase
import app.sphere.model.Preference
import app.sphere.model.DestinationSecurityRequest
import app.sphere.service.SphereService
import io.reactivex.Observable

class TransactionsUseCase(
    private val sphereService: SphereService,
    private val userSession: AccountStore
) : UseCase(0) {

    /**
     * Sends a destination security request for the session user. Only the security code is taken
     * from preference.
     */
    fun fetchTransactions(preference: Preference): Observable<Preference> {
        return sphereService.sendSecurityRequest(
            userSession.getUserId(), DestinationSecurityRequest(
                securityCode = preference.securityCode
            )
        )
    }

}
