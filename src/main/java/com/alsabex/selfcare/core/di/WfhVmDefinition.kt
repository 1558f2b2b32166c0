/*
 * Koin definition that builds a WfhViewModel from two dependencies resolved from the scope.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.WfhViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WfhVmDefinition : Function2<Scope, ParametersHolder, WfhViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WfhViewModel {
        // Each get() takes the type of its constructor parameter; passed parameters are unused.
        return WfhViewModel(scope.get(), scope.get())
    }
}
