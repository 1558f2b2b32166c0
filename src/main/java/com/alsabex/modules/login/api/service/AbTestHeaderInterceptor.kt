package com.alsabex.modules.login.api.service

import android.text.TextUtils
import com.alsabex.fbrc.AbTestRC
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

@Instrumented
class AbTestHeaderInterceptor(val abTestRC: AbTestRC) : Interceptor {

    /**
     * Every request passing through gets a new UUID. addHeader appends rather than replacing an
     * existing X-REQUEST-ID.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        //Add X-REQUEST-ID header with a GUID value to the outgoing APIs
        builder.addHeader(HEADER_REQUEST_ID, UUID.randomUUID().toString())

        //Read the context from the RC and add that to the header
        //Add the X-AB-CONTEXT header in-case the context is not empty string
        if (abTestRC.isABTestEnabled()) {
            // A null payload, metadata or abs all become "", which skips the header.
            val abContext = abTestRC.getABTestPayload()?.metadata?.abs ?: ""
            if (!TextUtils.isEmpty(abContext)) {
                builder.addHeader(HEADER_AB_CONTEXT, abContext)
            }
        }

        return chain.proceed(OkHttp3Instrumentation.build(builder))
    }

    companion object {
        private const val HEADER_REQUEST_ID = "X-REQUEST-ID"
        private const val HEADER_AB_CONTEXT = "X-AB-CONTEXT"
    }
}
