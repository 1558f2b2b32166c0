package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.quiltV2.viewmodel.BaseQuiltViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BaseQuiltVmDefinition : Function2<Scope, ParametersHolder, BaseQuiltViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BaseQuiltViewModel {
        // The view model is abstract with nothing left to implement: an anonymous subclass serves.
        return object : BaseQuiltViewModel(scope.get()) {}
    }
}
