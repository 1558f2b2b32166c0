/*
 * Koin definition that builds a QInsuranceViewModel, taking its one constructor argument from the
 * scope.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.QInsuranceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QInsuranceVmDefinition : Function2<Scope, ParametersHolder, QInsuranceViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): QInsuranceViewModel {
        // The argument's type is inferred from the constructor parameter; passed parameters are
        // ignored.
        return QInsuranceViewModel(scope.get())
    }
}
