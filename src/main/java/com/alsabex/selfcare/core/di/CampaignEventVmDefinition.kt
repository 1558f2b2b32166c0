/*
 * Builds a CampaignEventViewModel from the CampaignEventsRepo that the Koin scope resolves;
 * parametersHolder is unused.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.campaignevents.repo.CampaignEventsRepo
import com.alsabex.selfcare.v2.campaignevents.viewmodel.CampaignEventViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CampaignEventVmDefinition : Function2<Scope, ParametersHolder, CampaignEventViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CampaignEventViewModel {
        // Each call constructs a new view model, and a missing repo definition makes scope.get
        // throw.
        return CampaignEventViewModel(scope.get<CampaignEventsRepo>())
    }
}
