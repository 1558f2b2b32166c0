/*
 * Gets a payment URL for an add-on by id and applies a promo code. The code is posted unencoded as
 * a form field and the reply is parsed into SetPromoCodeResponse, while the URL lookup returns the
 * raw body.
 */
package api

import io.reactivex.Single
import okhttp3.ResponseBody
import promocode.SetPromoCodeResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface PromotionApi {
    @GET("promotions/payment/url/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getPaymentUrl(@Query("addonId") mAddonId: String): Single<Response<ResponseBody>>

    @POST("promotions/code/set")
    @FormUrlEncoded
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun setPromoCode(@Field("code", encoded = true) promoCode: String): Single<SetPromoCodeResponse>

}
