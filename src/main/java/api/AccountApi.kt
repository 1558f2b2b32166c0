/*
 * Declares the Retrofit calls for account add-ons, plans, referral codes, roaming caps and
 * top-ups, each returning an RxJava Single that emits once per request. Most return the raw
 * Response<ResponseBody>, so callers check the HTTP status and parse the body themselves;
 * updateTopup alone is turned into PurchaseBoostResponse by the converter the Retrofit instance
 * was built with. Fixed paths are resolved against that instance's base URL, and every fixed-path
 * call sends the VLI-Version and VLI-Localize headers.
 */
package api

import io.reactivex.Single
import com.google.gson.JsonObject
import boost.PurchaseBoostResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import uuid.UuidProvider

interface AccountApi {

    @GET("account/addon/extra/all/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun fetchAddonExtras(): Single<Response<ResponseBody>>

    @GET("account/partners/subscription")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getPartnerSubscription(): Single<Response<ResponseBody>>

    @GET("account/addon/general/all/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun fetchAddonGeneral(): Single<Response<ResponseBody>>

    @GET("account/referral/code/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getReferralCode(): Single<Response<ResponseBody>>

    /**
     * Each map entry becomes one query parameter, so an empty map requests the path with no query
     * string.
     */
    @GET("account/addon/topup/all/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun fetchAddonTopups(@QueryMap queryParams: Map<String, String>): Single<Response<ResponseBody>>

    @GET("account/usage/plan/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getUsagePlan(): Single<Response<ResponseBody>>

    @GET("account/plan/details/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getPlanDetails(): Single<Response<ResponseBody>>

    @FormUrlEncoded
    @POST("account/general/update/set")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun updateGeneralSettings(@Field(value = "id", encoded = true) mAddonId: String?,
                              @Field(value = "action", encoded = true) mAction: String,
                              @Field("request_meta") requestMeta: String? = null,
                              @Field("uuid") uuid: String = UuidProvider.newUuid().toString()
    ): Single<Response<ResponseBody>>

    @FormUrlEncoded
    @POST("account/cap/roaming/set")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun setRoamingCap(@Field("limit") mRoamingCapAmount: Float): Single<Response<ResponseBody>>

    /**
     * Same path as setRoamingCap, but it sends version v5 and adds the token field unencoded.
     * Retrofit sends the Float through toString, so 50f goes out as limit=50.0.
     */
    @FormUrlEncoded
    @POST("account/cap/roaming/set")
    @Headers("VLI-Version: v5", "VLI-Localize: true")
    fun setRoamingCapWithToken(@Field("limit") mRoamingCapAmount: Float,
                               @Field("token", encoded = true) token: String)
    : Single<Response<ResponseBody>>

    @GET
    fun fetchUrl(@Url url: String): Single<Response<ResponseBody>>

    /**
     * Shares its path with updateTopupFields but fixes the four fields and parses the reply. A
     * null startTime omits fromDate from the body.
     */
    @FormUrlEncoded
    @POST("account/topup/update/set")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun updateTopup(
            @Field("id", encoded = true) addonId: String?,
            @Field("action", encoded = true) action: String,
            @Field("payment", encoded = true) payment: String,
            @Field("fromDate", encoded = true) startTime: String?
    ): Single<PurchaseBoostResponse>

    /**
     * Each entry is sent unencoded as one form field, which lets callers choose any field set for
     * the top-up path.
     */
    @FormUrlEncoded
    @POST("account/topup/update/set")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun updateTopupFields(
            @FieldMap(encoded = true) params: Map<String, String>
    ): Single<Response<ResponseBody>>

    /**
     * The JsonObject is written by the configured converter as the request body, with the JSON
     * content type set explicitly.
     */
    @POST("account/addon/extra/update/batch/set")
    @Headers("VLI-Version: v4", "VLI-Localize: true", "Content-Type: application/json")
    fun updateAddonExtrasBatch(@Body obj: JsonObject): Single<Response<ResponseBody>>
}
