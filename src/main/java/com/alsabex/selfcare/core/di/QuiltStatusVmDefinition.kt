/*
 * Koin definition that builds a QuiltStatusViewModel with no dependencies, so neither the scope
 * nor the passed parameters are read.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltStatusViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QuiltStatusVmDefinition : Function2<Scope, ParametersHolder, QuiltStatusViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): QuiltStatusViewModel {
        return QuiltStatusViewModel()
    }
}
