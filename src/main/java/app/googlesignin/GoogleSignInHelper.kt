/*
 * Wraps Google Sign-In to get an ID token for the server client ID named in resources. The init
 * block builds the client once. Callers launch the Intent from getSignInIntent() under
 * requestCode, then pass the returned Intent to handleSignInResult. That method forwards the token
 * to the callback, or logs and reports the failure.
 */
package app.googlesignin

import android.content.Context
import android.content.Intent
import crash.CrashReporter
import logging.AppLogger
import com.alsabex.selfcare.au.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

class GoogleSignInHelper(context: Context, private val callback: SignInHandler.TokenCallback) : SignInHandler {
    private val client: GoogleSignInClient
    /**
     * Callers use this value to tell this sign-in result apart from other activity results.
     */
    override val requestCode = 10001

    init {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.google_server_client_id))
            .build()

        client = GoogleSignIn.getClient(context, options)
    }

    override fun getSignInIntent(): Intent {
        return client.signInIntent
    }

    override fun handleSignInResult(data: Intent?) {
        try {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            // An ApiException, a null account or a null token all end in the catch block, and the
            // callback is not called then.
            task.getResult(ApiException::class.java)
                ?.idToken
                ?.let { callback.onTokenReceived(it) }
                ?: throw Exception()
        } catch (ex: Exception) {
            AppLogger.e(ex)
            CrashReporter.getInstance().log(ex)
        }
    }
}
