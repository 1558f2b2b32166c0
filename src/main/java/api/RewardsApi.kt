/*
 * Fetches a winback promotion for the given reward_purpose and posts a WinbackClaim as the JSON
 * body, parsing the claim reply into Churn.
 */
package api

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import winback.WinbackClaim
import promotions.Churn
import promotions.WinbackPromotion

interface RewardsApi {
    @GET("rewards/winback/promotion")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getWinbackPromotion(@Query("reward_purpose") rewardPurpose: String): Single<WinbackPromotion>

    @POST("rewards/winback/claim")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun claimWinback(@Body winBack: WinbackClaim):Single<Churn>

}
