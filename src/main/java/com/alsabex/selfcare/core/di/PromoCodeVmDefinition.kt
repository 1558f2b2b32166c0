/*
 * Builds a PromoCodeViewModel with its only dependency taken from the Koin scope; the
 * ParametersHolder argument goes unused.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.ui.promo.PromoCodeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PromoCodeVmDefinition : Function2<Scope, ParametersHolder, PromoCodeViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PromoCodeViewModel {
        return PromoCodeViewModel(scope.get())
    }
}
