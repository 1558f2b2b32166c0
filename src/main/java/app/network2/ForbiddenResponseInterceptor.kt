/*
 * Checks each response for HTTP 403 and, unless the request path contains otp, logs a guest user
 * out or passes a signed-in user to the fallback handler; the response is always returned
 * unchanged.
 */
package app.network2

import app.userprefs.CredentialsPreferences
import fallback.FallbackHandler
import logout.LogoutHandler
import okhttp3.Interceptor
import okhttp3.Response

class ForbiddenResponseInterceptor(val logoutHandler:LogoutHandler,val credentials:CredentialsPreferences
,val fallbackHandler: FallbackHandler):Interceptor{

  override fun intercept(chain:Interceptor.Chain): Response {
    val response=chain.proceed(chain.request())
    if (response.code == 403){
      var url=chain.request().url.pathSegments.joinToString("/")
      if(!url.contains("otp/validate") && !url.contains("otp")) {
        if(credentials.isGuest){
          logoutHandler.logout()
        }
        else{
          fallbackHandler.handle()
        }
      }
    }
    return response
  }
}
