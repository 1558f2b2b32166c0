/*
 * Builds a FaqViewModel for Koin from the FaqRepo and the HelpEventTracker resolved from the
 * calling scope, passed in that order.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.faq.repo.FaqRepo
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import help.analytics2.HelpEventTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FaqVmDefinition : Function2<Scope, ParametersHolder, FaqViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FaqViewModel {
        return FaqViewModel(
            scope.get<FaqRepo>(),
            scope.get<HelpEventTracker>()
        )
    }
}
