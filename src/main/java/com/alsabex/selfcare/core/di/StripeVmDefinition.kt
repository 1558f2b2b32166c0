/*
 * Koin definition that builds a StripeViewModel from three dependencies resolved from the scope.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.stripe.StripeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StripeVmDefinition : Function2<Scope, ParametersHolder, StripeViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): StripeViewModel {
        // The three get() calls infer their types from the constructor's parameters, in order;
        // passed parameters are ignored.
        return StripeViewModel(scope.get(), scope.get(), scope.get())
    }
}
