package network

import app.network2.TokenRefreshAuthenticator
import app.userprefs.CredentialsPreferences
import com.auth0.android.jwt.Claim
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import com.alsabex.modules.login.api.service.LoginApi
import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.IOException
import java.time.Instant
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import logging.AppLogger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.java.KoinJavaComponent.inject

/**
 * Refreshes an expired X-AUTH token before sending. Any failure falls back to sending the request
 * as it came in.
 */
@Instrumented
class TokenRefreshInterceptor : Interceptor {
    val loginService: Lazy<LoginApi> = inject(LoginApi::class.java)
    val credentials: Lazy<CredentialsPreferences> =
        inject(CredentialsPreferences::class.java)
    /**
     * refreshLock allows one refresh at a time. refreshing marks that this wave of waiters already
     * has a new token. pendingRequests counts threads still queued for the lock.
     */
    val refreshLock = ReentrantLock()
    val refreshing = AtomicBoolean(false)
    val pendingRequests = AtomicInteger(0)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request : Request = chain.request()
        try {
            request.url.toString()
            if (!TokenRefreshAuthenticator.RefreshUrlChecker.isRefreshableUrl(request.url)) {
                // Requests that must not get a refreshed token are passed through untouched
                return chain.proceed(chain.request())
            }
            val tk: String = request.header("X-AUTH").orEmpty()
            var expiry: Instant? = null
            var jwt: JWT? = null
            try {
                jwt = JWT(tk)
            } catch (ex: DecodeException) {
                // parse failed: not a JWT token, the request is let through unchanged
            }
            if (jwt != null) {
                // get expiry
                try {
                    val claims: Map<String, Claim> = jwt.getClaims()
                    // get expiry_time
                    val claim: Claim? = claims["expiry_time"]
                    claim?.asString()?.apply {
                        // expiry_time holds epoch seconds as a string, e.g. "120" is 120 seconds
                        // after the epoch. A non-numeric value throws and is logged, and expiry
                        // stays null.
                        expiry = Instant.ofEpochSecond(this.toLong())
                    }
                } catch (ex: Exception) {
                    AppLogger.error(ex)
                }
                // A token without a readable expiry is sent as it is.
                if (expiry == null) {
                    return chain.proceed(request)
                }

                val now = java.time.Instant.now()

                // Only a strictly earlier expiry triggers a refresh; a token expiring exactly now
                // is sent as it is.
                if (expiry!!.isBefore(now)) {
                    // need to refresh
                    AppLogger.warn("Token determined to be invalid")

                    val updatedRequest = refreshRequest(request, expiry!!)

                    AppLogger.warn("Attempt to proceed chain with updated Headers")

                    return chain.proceed(updatedRequest)
                }
            }
        } catch (ex: Exception) {
            if (ex is IOException) throw ex
            // Any failure in the check is logged, and the original request is sent.
            AppLogger.debug(ex.message)
        }

        return chain.proceed(request)
    }

    fun refreshRequest(request: Request, expiry: Instant) : Request {
        return try {
            // The count is raised before waiting and lowered once the lock is held, so it only
            // counts threads still queued.
            pendingRequests.incrementAndGet()
            refreshLock.lock()
            pendingRequests.decrementAndGet()
            if (refreshing.get()) {
                // another thread has already refreshed the token, just refresh the current
                // request with an updated token header
                withSessionHeader(request)
            } else {
                // Attempt to start token refresh procedure within a critical section
                // this indicates a stopping point in proceedings, after this point, no other
                // requests may be entertained
                TokenRefreshAuthenticator.refreshing.set(true)
                AppLogger.debug("Token will be updated: ${request.url.encodedPath}")
                // updateToken catches its own exceptions, so the flags below are still updated
                // when the fetch fails.
                updateToken(expiry)
                refreshing.compareAndSet(false, true)
                // Ok, its free to proceed again
                TokenRefreshAuthenticator.refreshing.set(false)
                withSessionHeader(request)
            }
        } catch (ex: Exception) {
            AppLogger.tree.report(ex)
            // pass through
            request
        } finally {
            // Once no request is waiting for the lock, the refreshed state is reset
            if(pendingRequests.get() == 0){
                AppLogger.debug("Latch has been released ${Thread.currentThread().name}")
                refreshing.compareAndSet(true, false)
            }
            // The lock is released last, so a queued thread reads refreshing only after the reset
            // check.
            refreshLock.unlock()
        }
    }

    /**
     * Fetches only if timestamp is already past. blockingFirst blocks the calling thread until the
     * login call emits.
     */
    fun updateToken(timestamp: Instant) {
        AppLogger.verbose("Attempting to update token from updateToken(timestamp: DateTime)")
        try {
            val now = java.time.Instant.now()
            if (timestamp.isBefore(now)) {
                val response = loginService.value.fetchToken()
                    .blockingFirst()

                response?.token?.let { credentials.value.setSessionKey(it.toString()) }
                AppLogger.info("Token updated, token is(....)")
            }
        } catch (ex: Exception) {
            AppLogger.debug("Exception ${ex.message}")
        }
    }

    /**
     * header() replaces any existing X-AUTH value; method and body are carried over unchanged.
     */
    fun withSessionHeader(request: Request): Request =
        request.newBuilder()
            .header("X-AUTH", credentials.value.sessionKey)
            .method(request.method, request.body)
            .build()

}
