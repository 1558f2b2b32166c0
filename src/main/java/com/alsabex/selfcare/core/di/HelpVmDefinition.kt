/*
 * Builds a HelpViewModel from four dependencies that the Koin scope resolves, plus a ZendeskRC
 * obtained outside the scope.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ZendeskRC
import com.alsabex.selfcare.help.HelpViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HelpVmDefinition : Function2<Scope, ParametersHolder, HelpViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HelpViewModel {
        // Only the fifth argument comes from FirebaseHelper.create instead of from the scope.
        return HelpViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            FirebaseHelper.create(ZendeskRC::class.java)
        )
    }
}
