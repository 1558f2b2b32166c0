/*
 * Builds a SpeedTestViewModel whose network test controller is created fresh on every call, while
 * the NetworkInfoProvider comes from the Koin scope; the controller goes first.
 */
package com.alsabex.selfcare.core.di

import app.network.diagnostics.NetworkInfoProvider
import app.network.diagnostics.NetworkTestControllerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import speedtest.viewmodel.SpeedTestViewModel

internal object SpeedTestVmDefinition : Function2<Scope, ParametersHolder, SpeedTestViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SpeedTestViewModel {
        return SpeedTestViewModel(
            NetworkTestControllerImpl(),
            scope.get<NetworkInfoProvider>()
        )
    }
}
