/*
 * Koin definition that builds a SettingsViewModel, resolving all seven of its constructor
 * arguments from the scope.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsVmDefinition : Function2<Scope, ParametersHolder, SettingsViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SettingsViewModel {
        // Each get() infers its type from its parameter's position, so every one of those types
        // needs a definition in the scope.
        return SettingsViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
