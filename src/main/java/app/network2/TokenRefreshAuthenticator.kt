/*
 * Answers 401 responses by refreshing the session key once across concurrent requests and then
 * retrying. The thread that claims the shared flag closes refreshGate, fetches a token and stores
 * it, while other threads wait on the gate. A retry is built by passing the tagged request back
 * through rewriteRequest; returning null lets OkHttp deliver the 401.
 */
package app.network2

import android.os.ConditionVariable
import app.userprefs.CredentialsPreferences
import com.alsabex.modules.login.api.service.LoginApi
import fallback.FallbackHandler
import logging.AppLogger
import okhttp3.Authenticator
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.HttpException
import java.util.concurrent.atomic.AtomicBoolean

class TokenRefreshAuthenticator(val fallbackHandler: FallbackHandler, val
  credentials:CredentialsPreferences,val userServiceProvider: Lazy<LoginApi>,val authSigner:AuthHeaderInterceptor):
  Authenticator{
  object RefreshUrlChecker{
    /**
     * Paths containing otp, logout, login, register or token are never refreshed, so a failing
     * auth call cannot start another refresh.
     */
    fun isRefreshableUrl(url:HttpUrl):Boolean{
      val segments=url.pathSegments.joinToString("/")
      return !(segments.contains("auth/otp/validate") || segments.contains("otp")
        || segments.contains("otp/send") || segments.contains("logout") || segments.contains("login") || segments.contains("register") || segments.contains("token"))
    }
  }

  override fun authenticate(route:Route?,response:Response):Request?{
    var isRefreshed=true
    var ts = System.currentTimeMillis()

    if(response.code==401 && RefreshUrlChecker.isRefreshableUrl(response.request.url)){
      AppLogger.debug("TokenRefreshManager 401 for: ${response.request.url}")
      // Claiming the flag and closing the gate happen under one lock, as does the release below,
      // so any thread that fails to claim the flag finds the gate closed until the refresh ends.
      val acquired = synchronized(refreshGate) {
        refreshing.compareAndSet(false, true).also {
          if (it) refreshGate.close()
        }
      }
      if(acquired) {
        try {
          val request=userServiceProvider.value.fetchToken().blockingFirst()
          val sessionKey = request.token.toString()
          // An unchanged token counts as a failed refresh.
          if(credentials.sessionKey==sessionKey){
            throw IllegalStateException("same jwt as previous")
          }
          credentials.setSessionKey(sessionKey)
        } catch (e:Exception) {
          AppLogger.error(e.message)
          if(e!is HttpException){
            isRefreshed=false
          }
          else{
            if(e.code()==403 || e.code()==401){
              fallbackHandler.handle()
            }
            isRefreshed=false
          }
        }
        // Release waiting requests whether or not the refresh succeeded
        synchronized(refreshGate) {
          refreshing.set(false)
          refreshGate.open()
        }
      } else {
        AppLogger.info("another request already refreshing token, wait for it to complete")
        // Waiters retry whenever the gate opens within 45 seconds, without learning whether the
        // refresh succeeded.
        val refreshedBefore45 = refreshGate.block(45000L)
        if (!refreshedBefore45) {
          isRefreshed=false
        }
      }
      if (isRefreshed) {
        // The tag was set by AuthHeaderInterceptor; a request it did not build would fail this
        // cast.
        val request=response.request.tag() as Request
        return authSigner.rewriteRequest(request).also {
          ts=System.currentTimeMillis()-ts
          AppLogger.info("Execution for TokenRefreshManager took $ts")
          if(ts>12000L){
            AppLogger.debug(" -=[ BENCHMARK MISSED TokenRefreshManager ]=-  ")
          }
        }
      }
    }
    return null
  }

  companion object{
    val refreshGate=ConditionVariable(true)
    val refreshing= AtomicBoolean(false)
  }
}
