/*
 * Builds a BillsViewModel for Koin by resolving a BillsRepository from the scope it is called with
 * and passing that as the only argument.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.ui.bills.BillsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BillsVmDefinition : Function2<Scope, ParametersHolder, BillsViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BillsViewModel {
        return BillsViewModel(scope.get<BillsRepository>())
    }
}
