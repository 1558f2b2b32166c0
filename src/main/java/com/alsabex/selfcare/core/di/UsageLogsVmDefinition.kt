/*
 * Koin definition that builds a UsageLogsViewModel, resolving its one dependency from the scope.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.usagelogs.viewmodel.UsageLogsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UsageLogsVmDefinition : Function2<Scope, ParametersHolder, UsageLogsViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UsageLogsViewModel {
        // get() infers the dependency's type from the constructor parameter; passed parameters are
        // unused.
        return UsageLogsViewModel(scope.get())
    }
}
