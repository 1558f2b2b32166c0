/*
 * Adds a Feature-Type header of "t2" to requests whose full URL contains "user-service" anywhere,
 * and passes every other request through unchanged.
 */
package network

import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Instrumented
class UserServiceHeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        if (request.url.toString().contains("user-service")) {
            // addHeader appends, so a request that already carries Feature-Type ends up with two
            // values.
            val builder = request.newBuilder().addHeader(
                "Feature-Type", "t2"
            )
            return chain.proceed(
                builder.build()
            )
        }
        return chain.proceed(request)
    }
}
