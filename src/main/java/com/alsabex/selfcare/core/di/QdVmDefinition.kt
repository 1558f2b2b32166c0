/*
 * Koin definition that builds a new QdViewModel on each call, reading neither the scope nor the
 * passed parameters.
 */
package com.alsabex.selfcare.core.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import viewmodel.QdViewModel

internal object QdVmDefinition : Function2<Scope, ParametersHolder, QdViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): QdViewModel {
        return QdViewModel()
    }
}
