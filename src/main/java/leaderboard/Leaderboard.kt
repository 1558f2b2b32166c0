package leaderboard

import com.alsabex.selfcare.v2.referral.model.LeadersDetails
import json.FieldKey

/**
 * userRank holds the "user_rank" field; every field may be null.
 */
data class Leaderboard(
    @FieldKey("banner_image_url") val bannerImageUrl: String?,
    @FieldKey("user_rank") val userRank: UserRank?,
    @FieldKey("leaders_details") val leadersDetails: List<LeadersDetails>?
)
