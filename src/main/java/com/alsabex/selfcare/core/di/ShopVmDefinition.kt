/*
 * Koin definition that builds a ShopViewModel from two dependencies resolved from the scope.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShopVmDefinition : Function2<Scope, ParametersHolder, ShopViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ShopViewModel {
        // Each get() takes the type of its constructor parameter; passed parameters are unused.
        return ShopViewModel(scope.get(), scope.get())
    }
}
