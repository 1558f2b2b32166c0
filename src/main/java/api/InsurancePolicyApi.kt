/*
 * Creates and cancels insurance policies by posting a body typed Any, which the converter
 * serializes from whatever object the caller passes. Both replies are parsed into
 * PurchaseBoostResponse.PurchaseBoostResult.
 */
package api

import boost.PurchaseBoostResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface InsurancePolicyApi {
    @POST("insurance/policy")
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    fun createPolicy(@Body body: Any): Single<PurchaseBoostResponse.PurchaseBoostResult>

    @POST("insurance/policy/cancel")
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    fun cancelPolicy(@Body body: Any): Single<PurchaseBoostResponse.PurchaseBoostResult>
}
