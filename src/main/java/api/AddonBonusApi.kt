/*
 * Lists bonus add-ons through four GETs (leaderboard, available, history, availed) and redeems one
 * through a form POST. Every call returns the raw Response<ResponseBody>, so status handling and
 * parsing fall to the caller, as in AccountApi.
 */
package api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface AddonBonusApi {

    @GET("addon/bonus/leaderboard/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getBonusLeaderboard(): Single<Response<ResponseBody>>

    @GET("addon/bonus/available/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getBonusAvailable(): Single<Response<ResponseBody>>

    /**
     * bonus_id is sent unencoded, so the caller must pass a value that is already form-encoded.
     */
    @FormUrlEncoded
    @POST("addon/bonus/available/use")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun useBonus(
            @Field("bonus_id", encoded = true) bonusId: String
    ): Single<Response<ResponseBody>>

    @GET("addon/bonus/history/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getBonusHistory(): Single<Response<ResponseBody>>

    @GET("addon/bonus/availed/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getBonusAvailed(): Single<Response<ResponseBody>>
}
