package app.api

import app.analytics2.InstrumentationPayload
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The clickstream service's Retrofit interface: posts instrumentation records to the country's
 * clickstream topic, the same topic and media types that ClickstreamRequests uses.
 */
interface ClickstreamRepository {
    @Headers("Content-Type: application/vnd.kafka.json.v2+json", "Accept: application/vnd.kafka.v2+json")
    @POST("topics/data.events.{country}.clickstream")
    fun sendInstrumentation(
        @Path("country") country: String,
        @Body payload: InstrumentationPayload
    ): Single<Response<ResponseBody>>
}
