/*
 * Builds an EmailVerificationViewModel whose three constructor arguments are each resolved from
 * the Koin scope by the parameter's type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmailVerificationVmDefinition : Function2<Scope, ParametersHolder, EmailVerificationViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): EmailVerificationViewModel {
        // Parameters passed by the caller are ignored.
        return EmailVerificationViewModel(scope.get(), scope.get(), scope.get())
    }
}
