/*
 * Declares a Retrofit endpoint that posts one InstrumentationData batch and returns the raw,
 * unparsed response body.
 */
package beacon

import app.telemetry.InstrumentationData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface BeaconApi {
    @POST("beaconws/rest/beaconsvc/batchlogingestor")
    fun postBatchLog(
        @Body instrumentationAPIBody: InstrumentationData
    ): Call<ResponseBody>
}
