/*
 * Function object that, each time it is invoked, looks up UserPreferences in the Koin container
 * reached through the given ComponentCallbacks, passing no qualifier and no parameters.
 */
package com.alsabex.selfcare.ui.referrals

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.userprefs.UserPreferences

class IntlBottomSheetListenerInjectUserPreferences(private val callbacks: ComponentCallbacks) : () -> Any? {
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): Any? = callbacks.getKoin().get<UserPreferences>(qualifier, parameters)
}
