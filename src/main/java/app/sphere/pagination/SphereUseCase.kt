/*
 * A UseCase that holds SphereService and AccountStore privately and adds no further members.
 */
package app.sphere.pagination

import app.account.AccountStore
import app.domain.UseCase
import app.sphere.service.SphereService

class SphereUseCase(
    private val sphereService: SphereService,
    private val userSession: AccountStore
) : UseCase(0) {

}
