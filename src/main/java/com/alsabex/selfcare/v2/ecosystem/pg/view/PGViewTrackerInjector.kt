/*
 * Returns the PollGameTracker from Koin through the bonus screen fragment, resolved at call time
 * rather than at construction.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view

import app.analytics.poll.PollGameTracker
import com.alsabex.selfcare.ui.fragment.BonusScreenFragment
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * [BonusScreenFragment] tracker delegated injector.
 */
class PGViewTrackerInjector(private val thisInject: BonusScreenFragment)
    : () -> PollGameTracker {
    override fun invoke(): PollGameTracker {
        return thisInject.getKoin().get<PollGameTracker>(qualifier, parameters)
    }

    /**
     * Both stay null, so the default unqualified definition is fetched with no parameters.
     */
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null
}
