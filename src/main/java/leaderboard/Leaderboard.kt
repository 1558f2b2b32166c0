package leaderboard

import com.alsabex.selfcare.v2.referral.model.LeadersDetails
import com.google.gson.annotations.SerializedName

/**
 * userRank holds the "user_rank" field; every field may be null.
 */
data class Leaderboard(
    @SerializedName("banner_image_url") val bannerImageUrl: String?,
    @SerializedName("user_rank") val userRank: UserRank?,
    @SerializedName("leaders_details") val leadersDetails: List<LeadersDetails>?
)
