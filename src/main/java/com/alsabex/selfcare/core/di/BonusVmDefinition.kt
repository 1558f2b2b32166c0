/*
 * Builds a BonusViewModel for Koin, passing the BonusRepository resolved from the calling scope as
 * its single constructor argument.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.core.repository.BonusRepository
import com.alsabex.selfcare.v2.bonus.view.BonusViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BonusVmDefinition : Function2<Scope, ParametersHolder, BonusViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BonusViewModel {
        return BonusViewModel(scope.get<BonusRepository>())
    }
}
