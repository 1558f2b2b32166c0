/*
 * Supplies an OkHttp authenticator that answers a 401 by retrying the request with HTTP Basic
 * credentials from AppConfig, which replace any Authorization header the request already had.
 */
package app.auth

import app.config.AppConfig
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import logging.AppLogger
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

@Instrumented
class RedirectAuthenticator: okhttp3.Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // OTP validation requests are left alone.
        if (response.code != 401 || response.request.url.toString().contains("auth/otp/validate")) {
            return null
        }
        AppLogger.tag("RedirectAuthManager").logFormatted("401 for: %s", response.request.url.toString())
        val credential = Credentials.basic(AppConfig.basicAuthUser, AppConfig.basicAuthPassword)
        // If the failed request already carried this exact Basic credential, the retry has been
        // made, so returning null makes OkHttp stop and pass the 401 to the caller instead of
        // looping.
        if (response.request.header("Authorization") == credential) {
            return null
        }
        val requestBuilder: Request.Builder = response.request.newBuilder()
        // OkHttp calls this again if the retry also gets a 401; the check above then hands it back.
        requestBuilder.header(
            "Authorization",
            credential
        )
        return OkHttp3Instrumentation.build(requestBuilder)
    }
}
