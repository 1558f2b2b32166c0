package com.alsabex.selfcare.core.di

import app.googlesignin.GoogleSignInHelper
import app.googlesignin.SignInHandler
import org.koin.dsl.module

/**
 * Each request builds a new helper bound to the callback it passes.
 */
val SNSSingInModule = module {
    // The callback is passed in as the first injection parameter
    factory<SignInHandler> { (callback: SignInHandler.TokenCallback) ->
        GoogleSignInHelper(get(), callback)
    }
}
