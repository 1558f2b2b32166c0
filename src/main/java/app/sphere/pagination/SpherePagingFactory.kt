/*
 * Extends PagingFactory.Base for SphereItem, exposing the Sphere service and account store as
 * public properties.
 */
package app.sphere.pagination

import app.account.AccountStore
import app.domain.PagingFactory
import app.sphere.model.SphereItem
import app.sphere.service.SphereService

class SpherePagingFactory(
    val sphereService: SphereService,
    val userSession: AccountStore
) : PagingFactory.Base<SphereItem>()
