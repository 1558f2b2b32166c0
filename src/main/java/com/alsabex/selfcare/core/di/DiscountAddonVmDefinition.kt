/*
 * Builds a DiscountAddonViewModel for Koin from two repositories taken from the calling scope: the
 * discount add-on repository goes first and the account subscription repository second, matching
 * the constructor's positional order.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.core.repository.AccountSubscriptionRepository
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonRepository
import com.alsabex.selfcare.ui.dialog.discount.model.DiscountAddonViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DiscountAddonVmDefinition : Function2<Scope, ParametersHolder, DiscountAddonViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DiscountAddonViewModel {
        return DiscountAddonViewModel(
            scope.get<DiscountAddonRepository>(),
            scope.get<AccountSubscriptionRepository>()
        )
    }
}
