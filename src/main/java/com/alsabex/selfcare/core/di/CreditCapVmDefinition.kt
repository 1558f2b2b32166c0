/*
 * Builds a CreditCapViewModel for Koin around the BillsRepository from the calling scope, the same
 * repository type that the bills and outstanding-bill definitions resolve.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreditCapVmDefinition : Function2<Scope, ParametersHolder, CreditCapViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CreditCapViewModel {
        return CreditCapViewModel(scope.get<BillsRepository>())
    }
}
