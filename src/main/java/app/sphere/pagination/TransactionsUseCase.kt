package app.sphere.pagination

import app.account.AccountStore
import app.domain.UseCase
import app.sphere.model.CountryInfo
import app.sphere.model.DestinationSecurityRequest
import app.sphere.service.SphereService
import bp.n_2

class TransactionsUseCase(
    private val sphereService: SphereService,
    private val userSession: AccountStore
) : UseCase(0) {

    /**
     * Sends a destination security request for the session user. Only overlayType is taken from
     * countryInfo.
     */
    fun fetchTransactions(countryInfo: CountryInfo): n_2<CountryInfo> {
        return sphereService.sendSecurityRequest(
            userSession.getUserId(), DestinationSecurityRequest(
                overlayType = countryInfo.overlayType
            )
        )
    }

}
