/*
 * Builds a MarketingSettingsViewModel for Koin around the SettingsRepository from the calling
 * scope, the same repository type that the dashboard and profile definitions resolve.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import com.alsabex.selfcare.v2.settings.viewmodel.MarketingSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MarketingSettingsVmDefinition : Function2<Scope, ParametersHolder, MarketingSettingsViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MarketingSettingsViewModel {
        return MarketingSettingsViewModel(
            scope.get<SettingsRepository>()
        )
    }
}
