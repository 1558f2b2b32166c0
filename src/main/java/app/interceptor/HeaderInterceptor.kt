/*
 * Adds the id from DeviceIdProvider as an X-Deviceid header to each request in the OkHttp chain.
 * It then proceeds with the request rebuilt through the instrumentation helper.
 */
package app.interceptor

import app.account.DeviceIdProvider
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Response

@Instrumented
class HeaderInterceptor(val deviceIdProvider: DeviceIdProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        // addHeader appends, so a request that already has X-Deviceid ends up with two values.
        requestBuilder.addHeader("X-Deviceid", deviceIdProvider.getDeviceId())

        return chain.proceed(OkHttp3Instrumentation.build(requestBuilder))
    }

}
