/*
 * Fetches UserPreferences from the bonus screen fragment's Koin container when invoked, with no
 * qualifier and no injection parameters.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view

import com.alsabex.selfcare.ui.fragment.BonusScreenFragment
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.userprefs.UserPreferences

/**
 * [BonusScreenFragment] user preferences delegated injector.
 */
class PGViewUserPreferencesInjector(private val thisInject: BonusScreenFragment)
    : () -> UserPreferences {
    /**
     * Resolved per call, and if UserPreferences is not declared in Koin, get throws instead of
     * returning null.
     */
    override fun invoke(): UserPreferences {
        return thisInject.getKoin().get<UserPreferences>(qualifier, parameters)
    }

    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null
}
