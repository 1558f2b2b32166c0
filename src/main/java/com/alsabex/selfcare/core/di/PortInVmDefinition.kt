/*
 * Builds a PortInViewModel, resolving its single dependency from the Koin scope by the
 * constructor's parameter type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.portin.viewmodel.PortInViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PortInVmDefinition : Function2<Scope, ParametersHolder, PortInViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PortInViewModel {
        return PortInViewModel(scope.get())
    }
}
