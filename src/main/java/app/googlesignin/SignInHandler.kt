/*
 * A sign-in flow: it gives a launch Intent and a request code, then handles the result Intent.
 */
package app.googlesignin

import android.content.Intent

interface SignInHandler {
    val requestCode: Int

    fun getSignInIntent(): Intent
    fun handleSignInResult(data: Intent?)

    interface TokenCallback {
        fun onTokenReceived(token: String)
    }
}
