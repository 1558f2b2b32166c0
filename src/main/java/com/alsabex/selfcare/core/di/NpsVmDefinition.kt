/*
 * Builds an NpsViewModel for Koin and gives it the NpsRepo resolved from the scope the definition
 * is invoked with.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.nps.repo.NpsRepo
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NpsVmDefinition : Function2<Scope, ParametersHolder, NpsViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NpsViewModel {
        return NpsViewModel(scope.get<NpsRepo>())
    }
}
