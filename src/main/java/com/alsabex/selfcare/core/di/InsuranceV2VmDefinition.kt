/*
 * Builds an InsuranceV2ViewModel from its single dependency, resolved from the Koin scope by type;
 * parametersHolder is ignored.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.insurancev2.viewmodel.InsuranceV2ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InsuranceV2VmDefinition : Function2<Scope, ParametersHolder, InsuranceV2ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): InsuranceV2ViewModel {
        // Each invoke returns a new instance.
        return InsuranceV2ViewModel(scope.get())
    }
}
