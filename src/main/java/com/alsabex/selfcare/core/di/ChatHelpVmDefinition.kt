/*
 * Builds a ChatHelpViewModel from the Application and the UserPreferences supplied by the Koin
 * scope.
 */
package com.alsabex.selfcare.core.di

import app.userprefs.UserPreferences
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ZendeskRC
import com.alsabex.selfcare.help.ChatHelpViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication

internal object ChatHelpVmDefinition : Function2<Scope, ParametersHolder, ChatHelpViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ChatHelpViewModel {
        // The third argument does not come from the scope; FirebaseHelper.create makes it on every
        // call.
        return ChatHelpViewModel(
            scope.androidApplication(),
            scope.get<UserPreferences>(),
            FirebaseHelper.create(ZendeskRC::class.java)
        )
    }
}
