/*
 * Builds an OrderHistoryViewModel from one dependency resolved from the Koin scope by type;
 * parameters passed in are ignored.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.profile.orderhistory.OrderHistoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OrderHistoryVmDefinition : Function2<Scope, ParametersHolder, OrderHistoryViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OrderHistoryViewModel {
        return OrderHistoryViewModel(scope.get())
    }
}
