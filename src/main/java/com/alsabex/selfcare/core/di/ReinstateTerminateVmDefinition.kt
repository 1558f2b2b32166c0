/*
 * Koin definition that builds a ReinstateTerminateViewModel from one scope-resolved dependency.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.dashboard.etc.rt.ReinstateTerminateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReinstateTerminateVmDefinition : Function2<Scope, ParametersHolder, ReinstateTerminateViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ReinstateTerminateViewModel {
        // get() takes its type from the constructor parameter and throws if the scope has no
        // matching definition.
        return ReinstateTerminateViewModel(scope.get())
    }
}
