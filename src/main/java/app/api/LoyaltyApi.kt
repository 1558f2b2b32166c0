/*
 * Declares two Retrofit POST calls for loyalty: claiming a challenge, whose body is converted to
 * ClaimResponse, and verifying loyalty, which returns the raw response.
 */
package app.api

import annotations.ErrorClassified
import app.rewards.ClaimRequest
import app.rewards.ClaimResponse
import app.rewards.VerifyRequest
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface LoyaltyApi {

    @ErrorClassified
    @Headers("VLI-Version: v4", "VLI-Localize: true", "Quilt_App_Version: true")
    @POST("raas/loyalty/challenge/claim")
    fun claimLoyaltyChallenge(@Body request: ClaimRequest) : Observable<ClaimResponse>

    /**
     * Returning Response<ResponseBody> means the Single also emits for non-2xx statuses, so the
     * caller must check the status code and read the body itself.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("raas/loyalty/verify")
    fun verifyLoyalty(@Body request: VerifyRequest) : Single<Response<ResponseBody>>

}
