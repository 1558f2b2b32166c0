/*
 * Koin definition that builds a ShopApiDelegate, resolving its one dependency from the scope.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.view.ShopApiDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShopApiDelegateVmDefinition : Function2<Scope, ParametersHolder, ShopApiDelegate> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ShopApiDelegate {
        // The dependency's type comes from the constructor parameter; passed parameters are
        // ignored.
        return ShopApiDelegate(scope.get())
    }
}
