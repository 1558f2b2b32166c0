/*
 * Looks up the CredentialsPreferences registered in Koin through the bonus screen fragment each
 * time the function is invoked, with no qualifier or parameters.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view

import com.alsabex.selfcare.ui.fragment.BonusScreenFragment
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.userprefs.CredentialsPreferences

/**
 * [BonusScreenFragment] credentials preferences delegated injector.
 */
class PGViewCredentialsPreferencesInjector(private val thisInject: BonusScreenFragment)
    : () -> CredentialsPreferences {
    /**
     * A new lookup runs on every call, and a missing definition makes Koin's get throw.
     */
    override fun invoke(): CredentialsPreferences {
        return thisInject.getKoin().get<CredentialsPreferences>(qualifier, parameters)
    }

    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null
}
