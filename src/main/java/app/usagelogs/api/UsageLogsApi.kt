/*
 * Retrofit interface that posts a usage-logs request to cdr/external/request with fixed version
 * and localize headers and emits the untyped response once through a Single.
 */
package app.usagelogs.api

import annotations.ErrorClassified
import io.reactivex.Single
import com.alsabex.selfcare.v2.usagelogs.model.UsageLogsRequest
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface UsageLogsApi {

    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("cdr/external/request")
    @ErrorClassified
    fun fetchUsageLogs(@Body cdrRequest: UsageLogsRequest): Single<Any>
}
