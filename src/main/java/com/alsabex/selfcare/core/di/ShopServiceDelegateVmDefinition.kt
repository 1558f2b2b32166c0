/*
 * Koin definition that builds a ShopServiceDelegate, resolving its one dependency from the scope.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.view.ShopServiceDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShopServiceDelegateVmDefinition : Function2<Scope, ParametersHolder, ShopServiceDelegate> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ShopServiceDelegate {
        // get() infers the type from the constructor and throws if nothing in the scope matches.
        return ShopServiceDelegate(scope.get())
    }
}
