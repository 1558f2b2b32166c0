package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.network.referrals.ReferralsRepository
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import dd.ContactLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication

internal object ReferralsVmDefinition : Function2<Scope, ParametersHolder, ReferralsViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ReferralsViewModel {
        // The Application comes from the scope and goes second, between the repository and the
        // contact loader.
        return ReferralsViewModel(
            scope.get<ReferralsRepository>(),
            scope.androidApplication(),
            scope.get<ContactLoader>()
        )
    }
}
