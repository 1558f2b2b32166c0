/*
 * Builds a ReportNetworkIssuesViewModel from a dashboard repository, a QuiltApi and a
 * NetworkInfoProvider resolved from the Koin scope, plus a network test controller.
 */
package com.alsabex.selfcare.core.di

import app.network.diagnostics.NetworkInfoProvider
import app.network.diagnostics.NetworkTestControllerImpl
import com.alsabex.quilt.repo.QuiltApi
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReportNetworkIssuesVmDefinition : Function2<Scope, ParametersHolder, ReportNetworkIssuesViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ReportNetworkIssuesViewModel {
        // The NetworkTestControllerImpl is constructed anew on each invocation instead of coming
        // from the scope, so each view model gets its own.
        return ReportNetworkIssuesViewModel(
            scope.get<DashboardRepository>(),
            scope.get<QuiltApi>(),
            scope.get<NetworkInfoProvider>(),
            NetworkTestControllerImpl()
        )
    }
}
