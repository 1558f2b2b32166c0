/*
 * Koin definition that builds a ShopViewModel2 from two dependencies resolved from the scope.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Shop2VmDefinition : Function2<Scope, ParametersHolder, ShopViewModel2> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ShopViewModel2 {
        // Each get() takes the type of its constructor parameter; passed parameters are unused.
        return ShopViewModel2(scope.get(), scope.get())
    }
}
