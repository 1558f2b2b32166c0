/*
 * Declares Retrofit calls that activate and cancel a subscription with the same request type. Both
 * calls emit the resulting JuiceSubscription list through an Observable.
 */
package app.api

import annotations.ErrorClassified
import app.subscription.JuiceSubscription
import app.subscription.JuiceSubscriptionActionRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

interface SubscriptionApi {

    @ErrorClassified(errorClass = 1)
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("subscription/activate") 
    fun activateSubscription(@Body request: JuiceSubscriptionActionRequest): Observable<List<JuiceSubscription>>

    /**
     * Unlike activation this call is a PUT, although the body and result types match.
     */
    @ErrorClassified(errorClass = 1)
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @PUT("subscription/cancel") 
    fun cancelSubscription(@Body request: JuiceSubscriptionActionRequest): Observable<List<JuiceSubscription>>

}
