/*
 * Koin definition that builds a TelcoShopViewModel from three scope-resolved dependencies and a
 * SphereRC object.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.SphereRC
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.TelcoShopViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TelcoShopVmDefinition : Function2<Scope, ParametersHolder, TelcoShopViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TelcoShopViewModel {
        // Only the first three arguments come from the scope; the fourth is made by
        // FirebaseHelper.create for SphereRC on each call, so it needs no Koin definition.
        return TelcoShopViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            FirebaseHelper.create(SphereRC::class.java)
        )
    }
}
