/*
 * Rewrites outgoing requests, as an OkHttp interceptor, so that they go over HTTPS to the host and
 * port from the app configuration. The original path, query, headers and method are kept, and the
 * resulting request is passed on through the chain.
 */
package network

import app.config.AppConfig
import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.IOException
import java.net.MalformedURLException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Instrumented
class BaseUrlInterceptor(val settings: AppConfig) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        val builder = request.newBuilder()
        // Requests to the beacon host keep their own host; all others are pointed at the configured base URL
        if (request.url.host != "beacon.provider.example") {
            // If a MalformedURLException is caught, request keeps its original URL and goes out
            // unchanged.
            try {
                request = builder.url(
                    request.url.newBuilder().scheme("https")
                        .host(
                            settings.baseUrl!!.replace("https://".toRegex(), "")
                                .replace("http://".toRegex(), "")
                                .replace("/".toRegex(), "")
                        ).port(AppConfig.port)
                        .build()
                ).build()
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }
        }

        return chain.proceed(request)
    }
}
