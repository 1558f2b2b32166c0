/*
 * Declares Retrofit endpoints for referrals, broadcast SMS and the leaderboard, each returning an
 * RxJava type. Every endpoint except referFriend sends the v4 version and localize headers. Only
 * the three page GETs carry ErrorClassified.
 */
package referral.api

import annotations.ErrorClassified
import app.broadcast.BroadcastContactResponse
import app.broadcast.ContactList
import app.refer.model.ReferMarker
import app.referral.AddReferralCodeModel
import app.referral.model.MyReferralsResponse
import io.reactivex.Single
import io.reactivex.Observable
import com.google.gson.JsonObject
import leaderboard.Leaderboard
import okhttp3.ResponseBody
import referral.ReferralSummary
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit endpoints for referral, broadcast SMS and leaderboard pages. getReferralDetails and
 * getLeaderboard return Observable, the rest return Single.
 */
interface ReferralApi {
    /**
     * Posts the contact list for a broadcast SMS; the body parameter allows null.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("raas/actions/broadcast/sms")
    fun sendBroadcastSms(@Body contactList: ContactList?): Single<BroadcastContactResponse>

    @ErrorClassified
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("raas/pages/referral_n_ranking")
    fun getReferralDetails(): Observable<ReferralSummary>

    @ErrorClassified
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("raas/pages/my_referrals")
    fun getMyReferrals(): Single<MyReferralsResponse?>

    /**
     * The body is a raw JsonObject, so its fields are not checked at compile time.
     */
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("account/referral/code/add")
    fun addReferralCode(@Body jsonObject: JsonObject?): Single<AddReferralCodeModel?>

    /**
     * Both the Observable and its item are nullable, so callers must handle a null stream as well
     * as a null Leaderboard.
     */
    @ErrorClassified
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("raas/pages/leaderboard_n_ranking")
    fun getLeaderboard(): Observable<Leaderboard?>?

    @POST("api/v3/mobile/referral/refer")
    fun referFriend(@Body referMarker: ReferMarker?): Single<Response<ResponseBody?>>?
}
