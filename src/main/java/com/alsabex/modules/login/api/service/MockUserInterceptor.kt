/*
 * Prepares each outgoing OkHttp request for the mock mode: when mockEnabled is true and the
 * request carries a MOCK header set to true, the first occurrence of the signed-in user's id in
 * the URL path becomes "test". With mockEnabled false, the request's only change is the removal of
 * its MOCK header.
 */
package com.alsabex.modules.login.api.service

import app.account.AccountStore
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Response

@Instrumented
class MockUserInterceptor(val userSession: AccountStore) : Interceptor {
    val mockEnabled = false

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var builder = chain.request().newBuilder()
        val headerNames = request.headers.names()

        val path = StringBuilder(request.url.encodedPath)
        if (mockEnabled) {
            // toBoolean matches "true" ignoring case, so any other value turns the path rewrite
            // off.
            val isMock = headerNames.contains("MOCK") && (request.headers.values("MOCK").firstOrNull() as String).toBoolean()

            // Replace the user id in the path with the mock user
            if (isMock && path.contains(userSession.getUserId())) {
                // Example: path /users/42/orders with user id 42 becomes /users/test/orders.
                val index = path.indexOf(userSession.getUserId())
                path.replace(index, index + userSession.getUserId().length, "test")
            }

            builder = builder.url(request.url.newBuilder().encodedPath(path.toString()).build())
        } else {
            builder.removeHeader("MOCK")
        }

        return chain.proceed(OkHttp3Instrumentation.build(builder))
    }
}
