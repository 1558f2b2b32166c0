/*
 * Koin definition that builds a VerifyOtpViewModel from two dependencies resolved from the scope.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.accountverification.viewmodel.VerifyOtpViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VerifyOtpVmDefinition : Function2<Scope, ParametersHolder, VerifyOtpViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VerifyOtpViewModel {
        // Both get() calls infer their type from the constructor's parameters; passed parameters
        // are ignored.
        return VerifyOtpViewModel(scope.get(), scope.get())
    }
}
