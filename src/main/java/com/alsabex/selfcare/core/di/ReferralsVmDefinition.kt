package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.network.referrals.ReferralsRepository
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import contacts.ContactLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scopes.scopeContext

internal object ReferralsVmDefinition : Function2<Scope, ParametersHolder, ReferralsViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ReferralsViewModel {
        // The Context comes from scopeContext and goes second, between the repository and the
        // contact loader.
        return ReferralsViewModel(
            scope.get<ReferralsRepository>(),
            scopeContext(scope),
            scope.get<ContactLoader>()
        )
    }
}
