/*
 * Puts ForbiddenResponseInterceptor in front of a stub that answers every call with 403, so no
 * request leaves the machine, and records which of its logout and fallback handlers it calls; the
 * user type stored in CredentialsPreferences and the request path pick the outcome.
 */
package app.network2

import android.app.Application
import app.userprefs.CredentialsPreferences
import fallback.FallbackHandler
import logout.LogoutHandler
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A 403 from the server ends a guest session and hands a member's to the fallback; OTP checks end none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForbiddenResponseInterceptorTest {
    private val credentials = CredentialsPreferences(RuntimeEnvironment.getApplication())
    private val calls = mutableListOf<String>()
    /**
     * Interceptors run in the order they are added, so the one under test sees the stub's 403 as
     * the server's reply.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor(ForbiddenResponseInterceptor(object : LogoutHandler {
            override fun logout() { calls += "logout" }
        }, credentials, object : FallbackHandler {
            override fun handle() { calls += "fallback" }
        }))
        .addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(403)
                .message("Forbidden").body("".toResponseBody()).build()
        }
        .build()

    private fun refused(userType: String, path: String) {
        credentials.setUserName(userType)
        client.newCall(Request.Builder().url("http://localhost/$path").build()).execute().close()
    }

    @Test
    fun refusedSessionIsLoggedOutOrHandedToFallback() {
        refused("Guest", "api/v4/users/profile")
        refused("Member", "api/v4/users/profile")
        // The calls run in order, so the guest's 403 must log out and the member's must go to the
        // fallback, each exactly once.
        assertEquals(listOf("logout", "fallback"), calls)
    }

    @Test
    fun refusedOtpCheckEndsNoSession() {
        refused("Guest", "api/v4/users/otp/validate")
        // A 403 on the OTP validate path is left to the caller: neither handler runs, even for a
        // guest.
        assertEquals(emptyList<String>(), calls)
    }
}
