package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QuiltVmDefinition : Function2<Scope, ParametersHolder, QuiltViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): QuiltViewModel {
        // The view model is abstract with nothing left to implement: an anonymous subclass serves.
        return object : QuiltViewModel(scope.get()) {}
    }
}
