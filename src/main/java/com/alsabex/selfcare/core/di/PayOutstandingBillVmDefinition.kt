/*
 * Builds a PayOutstandingBillViewModel for Koin from the BillsRepository in the calling scope, the
 * same repository type used by the bills and credit cap definitions.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.PayOutstandingBillViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PayOutstandingBillVmDefinition : Function2<Scope, ParametersHolder, PayOutstandingBillViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PayOutstandingBillViewModel {
        return PayOutstandingBillViewModel(
            scope.get<BillsRepository>()
        )
    }
}
