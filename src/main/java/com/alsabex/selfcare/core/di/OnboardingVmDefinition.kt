/*
 * Builds an OnboardingViewModel from the MultiWidgetApi held in the Koin scope; caller parameters
 * are ignored.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.noncircles.ui.multiwidget.api.MultiWidgetApi
import com.alsabex.selfcare.v2.main.onboarding.OnboardingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OnboardingVmDefinition : Function2<Scope, ParametersHolder, OnboardingViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OnboardingViewModel {
        // The type argument is written out, so the lookup is by MultiWidgetApi.
        return OnboardingViewModel(scope.get<MultiWidgetApi>())
    }
}
