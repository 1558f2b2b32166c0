/*
 * Builds a LoginFlowViewModel: eight arguments come from the Koin scope by inferred type, and the
 * seventh is LoginFlags from FeatureFlagsFactory.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginFlowVmDefinition : Function2<Scope, ParametersHolder, LoginFlowViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LoginFlowViewModel {
        // The arguments are positional, so any change to the constructor signature must be matched
        // here.
        return LoginFlowViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            FeatureFlagsFactory.create<LoginFlags>(),
            scope.get(),
            scope.get()
        )
    }
}
