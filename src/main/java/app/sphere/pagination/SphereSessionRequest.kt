/*
 * A UseCase holding SphereService and AccountStore, with no members of its own.
 */
package app.sphere.pagination

import app.account.AccountStore
import app.domain.UseCase
import app.sphere.service.SphereService

class SphereSessionRequest(
    val sphereService: SphereService,
    val userSession: AccountStore
) : UseCase() {


}
