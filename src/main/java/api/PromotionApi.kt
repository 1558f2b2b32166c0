package api

import bp.w_2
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
    fun getPaymentUrl(@Query("addonId") mAddonId: String): w_2<Response<ResponseBody>>

    @POST("promotions/code/set")
    @FormUrlEncoded
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun setPromoCode(@Field("code", encoded = true) promoCode: String): w_2<SetPromoCodeResponse>

}
