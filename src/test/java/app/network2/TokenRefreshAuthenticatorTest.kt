/*
 * Calls TokenRefreshAuthenticator directly with a request signed under an old session key and a
 * 401 response, while a dynamic proxy stands in for LoginApi, logs each method name and returns
 * whatever reply yields.
 */
package app.network2

import android.app.Application
import app.userprefs.CredentialsPreferences
import com.alsabex.modules.login.api.model.login.Token
import com.alsabex.modules.login.api.service.LoginApi
import com.auth0.android.jwt.JWT
import fallback.FallbackHandler
import io.reactivex.Observable
import java.lang.reflect.Proxy
import java.util.Base64
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A 401 fetches a new session key, stores it and re-signs the request; a refused refresh goes to the fallback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenRefreshAuthenticatorTest {
    private val credentials = CredentialsPreferences(RuntimeEnvironment.getApplication())
    private val calls = mutableListOf<String>()
    private var reply: () -> Observable<Token> = { Observable.just(Token(JWT(jwt("new")))) }
    /**
     * The proxy answers every LoginApi method alike, so calls shows which one the authenticator
     * used, fetchToken in the second test.
     */
    private val loginApi = Proxy.newProxyInstance(LoginApi::class.java.classLoader, arrayOf(LoginApi::class.java)) { _, method, _ ->
        calls += method.name
        reply()
    } as LoginApi
    private val signer = AuthHeaderInterceptor("test", credentials)
    private val authenticator = TokenRefreshAuthenticator(object : FallbackHandler {
        override fun handle() { calls += "fallback" }
    }, credentials, lazyOf(loginApi), signer)

    /**
     * A header and a user_id payload, each base64url-encoded without padding, plus a dummy
     * signature, are enough for JWT to parse; jwt("old") and jwt("new") differ only in the
     * payload.
     */
    private fun jwt(userId: String) = listOf("""{"alg":"none"}""", """{"user_id":"$userId"}""")
        .joinToString(".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) } + ".sig"

    private fun unauthorized(path: String): Request? {
        // The stored key is reset to the old one on each call, so a second call starts from the
        // same state as the first.
        credentials.setSessionKey(jwt("old"))
        val sent = signer.rewriteRequest(Request.Builder().url("http://localhost/api/v4/$path").build())
        return authenticator.authenticate(null, Response.Builder().request(sent).protocol(Protocol.HTTP_1_1)
            .code(401).message("Unauthorized").body("".toResponseBody()).build())
    }

    @Test
    fun expiredSessionIsRefreshedAndRequestResigned() {
        val retried = unauthorized("users/profile")
        assertEquals(jwt("new"), retried!!.header("X-AUTH"))
        assertEquals(jwt("new"), credentials.sessionKey)
    }

    @Test
    fun refusedRefreshGoesToFallbackAndLoginIsNeverRefreshed() {
        reply = { Observable.error(retrofit2.HttpException(retrofit2.Response.error<Token>(401, "".toResponseBody()))) }
        assertNull(unauthorized("users/profile"))
        // A 401 on the login path gets no refresh: calls gains no second fetchToken and no second
        // fallback.
        assertNull(unauthorized("users/login"))
        assertEquals(listOf("fetchToken", "fallback"), calls)
    }
}
