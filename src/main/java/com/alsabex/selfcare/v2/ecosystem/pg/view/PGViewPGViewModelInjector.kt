/*
 * Resolves PGViewModel from the bonus screen fragment's Koin container whenever invoked, using the
 * unqualified definition.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view

import com.alsabex.selfcare.ui.fragment.BonusScreenFragment
import com.alsabex.selfcare.v2.ecosystem.pg.vm.PGViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * [BonusScreenFragment] polling game view model delegated injector.
 */
class PGViewPGViewModelInjector(private val thisInject: BonusScreenFragment)
    : () -> PGViewModel {
    /**
     * Nothing is cached here: each call asks Koin again, so whether the same instance comes back
     * depends on how PGViewModel is declared there.
     */
    override fun invoke(): PGViewModel {
        return thisInject.getKoin().get<PGViewModel>(qualifier, parameters)
    }

    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null
}
