/*
 * Bundles what is needed to post clickstream events to a per-country Kafka REST topic: the Kafka
 * JSON media type, an OkHttp client wrapped in the given logging and request interceptors, and a
 * request builder that already holds the topic URL and Accept header.
 */
package clickstream

import app.network.RequestInterceptor
import com.newrelic.agent.android.instrumentation.Instrumented
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

@Instrumented
class ClickstreamRequests(country: String, baseUrl: String, requestInterceptor: RequestInterceptor, interceptor: HttpLoggingInterceptor) {
    val mediaType: MediaType?
    val client: OkHttpClient
    val requestBuilder: Request.Builder

    init {
        val serverURL = baseUrl + "/topics/data.events." + country + ".clickstream"

        mediaType = "application/vnd.kafka.json.v2+json".toMediaTypeOrNull()

        client = OkHttpClient()
            .newBuilder()
            .addInterceptor(interceptor)
            .addInterceptor(requestInterceptor)
            .build()

        requestBuilder =Request.Builder()
            .url(serverURL)
            .addHeader("Accept", "application/vnd.kafka.v2+json")
    }
}
