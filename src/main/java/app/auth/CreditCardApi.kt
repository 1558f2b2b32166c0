/*
 * Declares one Retrofit GET call that passes the authorization header, plus uuid, amount and id as
 * query parameters, and returns the raw response body.
 */
package app.auth

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface CreditCardApi {
    @GET("v4/au/en/mobile/profile/creditcard/update")
    fun updateCreditCard(
        @Header("Authorization") auth: String?,
        @Query("uuid") uuid : String?,
        @Query("amount") amount: Double,
        @Query("id") id : String?
    ): Call<ResponseBody?>
}
