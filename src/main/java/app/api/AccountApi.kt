/*
 * Declares Retrofit calls for account plan changes: fetching downgrade details, performing the
 * downgrade and terminating the account. Each call returns an RxJava Observable of the converted
 * response body.
 */
package app.api

import annotations.ErrorClassified
import app.plan.Details
import app.plan.PlanActionResult
import app.plan.TimestampRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

interface AccountApi {

    /**
     * The query string is fixed in the path, so every call sends plan_details=true.
     */
    @ErrorClassified
    @GET("account/plan/circlesfive/downgrade/details/get?plan_details=true")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getDowngradeDetails(): Observable<Details>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("account/plan/circlesfive/downgrade")
    @ErrorClassified
    fun downgradeCirclesFive(): Observable<PlanActionResult>

    @Headers("VLI-Version: v4", "VLI-Localize: true") 
    @PUT("account/terminate") 
    @ErrorClassified
    fun terminateAccount(@Body request: TimestampRequest): Observable<PlanActionResult>

}
