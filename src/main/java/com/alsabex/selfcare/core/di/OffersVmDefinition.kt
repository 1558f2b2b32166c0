/*
 * Builds an OffersViewModel whose one dependency the Koin scope resolves by its inferred type;
 * parametersHolder is ignored.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.OffersViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OffersVmDefinition : Function2<Scope, ParametersHolder, OffersViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OffersViewModel {
        return OffersViewModel(scope.get())
    }
}
