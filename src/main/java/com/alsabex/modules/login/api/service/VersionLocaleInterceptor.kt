/*
 * Turns private control headers into URL path segments and real headers before the request is
 * sent. Each path step prepends, so a later step ends up earlier in the path. For example, /items
 * with Localize true and language en, Version v2 and Prefix /api becomes
 * /api/v2/au/en/mobile/items. The final path then replaces the request's encoded path.
 */
package com.alsabex.modules.login.api.service

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import java.util.Locale
import app.model.ListItemInfo
import app.network3.RequestHeaders
import okhttp3.Interceptor
import okhttp3.Response

class VersionLocaleInterceptor(val appVersionProvider: ListItemInfo) : Interceptor {
    val tenant = "au"

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestHeaders = RequestHeaders(chain.request())

        // A non-empty value is prepended as /value; an empty one adds nothing.
        val tenantApplied = requestHeaders.consumeHeader("VLI-Tenant") { value: String ->
            if (value.isNotEmpty()) {
                requestHeaders.path.prepend(value).prepend("/")
            }
        }
        // When the tenant call reports false but a VLI-Localize header exists, /mobile goes first,
        // under the locale segment added next.
        if (!tenantApplied) { if (requestHeaders.headers.containsKey("VLI-Localize")) requestHeaders.path.prepend("mobile").prepend("/") }

        requestHeaders.consumeHeader("VLI-Localize") { value: String ->
            if (value.toBoolean()) {
                var deviceLanguage = Locale.getDefault().language

                // With tenant fixed at "au" neither branch matches, so the device language is used
                // unchanged.
                if (tenant == "id" && deviceLanguage == "in") {
                    deviceLanguage = "id"
                } else if (tenant == "jp") {
                    deviceLanguage = "ja"
                }

                requestHeaders.path.prepend("/$tenant/$deviceLanguage")
            }
        }

        // Prepends /value in front of the tenant and locale segments.
        requestHeaders.consumeHeader("VLI-Version") { value: String ->
            requestHeaders.path.prepend(value).prepend("/")
        }

        // Added as given, with no slash, so the value supplies its own separator.
        requestHeaders.consumeHeader("VLI-Prefix") { value: String ->
            requestHeaders.path.prepend(value)
        }

        requestHeaders.consumeHeader("Quilt_Localize") {
            var deviceLanguage = Locale.getDefault().language
            if (tenant == "id" && deviceLanguage == "in") {
                deviceLanguage = "id"
            } else if (tenant == "jp") {
                deviceLanguage = "ja"
            }

            // For example an English device gives "en-au".
            val combinedLanguage = "$deviceLanguage-$tenant"

            requestHeaders.builder.addHeader("Accept-Language", combinedLanguage)
        }

        requestHeaders.consumeHeader("Quilt_App_Version") {
            // The header value comes from the label of the ListItemInfo passed in.
            requestHeaders.builder.addHeader("X-App-Version", appVersionProvider.getLabel())
        }

        // OkHttp's encodedPath rejects a path that does not start with "/", so the outermost
        // prepended segment must begin with one.
        val rawBuilder = requestHeaders.request.url
            .newBuilder()
            .encodedPath(requestHeaders.path.toString())
            .build()

        val config = OkHttp3Instrumentation.build(requestHeaders.builder.url(rawBuilder))

        return chain.proceed(config)
    }

    // Inserts the given text at the start of the path
    fun StringBuilder.prepend(toAppend: String) = this.insert(0, toAppend)
}
