/*
 * Builds an EntertainerViewModel with both dependencies resolved from the Koin scope, each by its
 * constructor parameter's inferred type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EntertainerVmDefinition : Function2<Scope, ParametersHolder, EntertainerViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): EntertainerViewModel {
        // parametersHolder goes unused.
        return EntertainerViewModel(scope.get(), scope.get())
    }
}
