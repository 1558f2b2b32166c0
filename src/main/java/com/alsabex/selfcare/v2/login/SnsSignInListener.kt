package com.alsabex.selfcare.v2.login

import app.googlesignin.SignInHandler
import com.alsabex.modules.login.api.model.login.Token

/** Keeps the Google sign-in token, which the next login request carries as its social sign-in. */
class SnsSignInListener(private val fragment: WebSignUpFragment) : SignInHandler.TokenCallback {
    override fun onTokenReceived(token: String) {
        fragment.getViewModel().previousToken = Token.SocialAuth(null, token, null, "google", null)
    }
}
