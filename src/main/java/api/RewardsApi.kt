package api

import bp.w_2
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
    fun getWinbackPromotion(@Query("reward_purpose") rewardPurpose: String): w_2<WinbackPromotion>

    @POST("rewards/winback/claim")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun claimWinback(@Body winBack: WinbackClaim):w_2<Churn>

}
