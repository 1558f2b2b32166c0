/*
 * Gson model of the referral page, one nested class per section. Only referralCodeSummary is typed
 * non-null, yet Gson fills fields by reflection without Kotlin's null checks, so a response
 * lacking that key still yields null here.
 */
package referral

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.referral.ReferralCard
import com.google.gson.annotations.SerializedName

/**
 * The "referral_n_ranking" page: the user's referral code, then the optional reward, friends,
 * leaderboard and terms sections that the referrals list shows in that order.
 */
data class ReferralSummary(
    @SerializedName("referral_code_summary") val referralCodeSummary: ReferralCodeSummary,
    @SerializedName("referral_reward") val referralReward: ReferralReward?,
    @SerializedName("referred_friends_summary") val referredFriendsSummary: ReferredFriendsSummary?,
    @SerializedName("leaderboard_summary") val leaderboardSummary: LeaderboardSummary?,
    @SerializedName("description") val description: String?,
    @SerializedName("terms_and_condition") val termsAndCondition: TermsAndCondition?
) {
    data class ReferralCodeSummary(
        @SerializedName("referral_text") val referralText: String?,
        @SerializedName("referral_code") val referralCode: String?,
        @SerializedName("referral_link") val referralLink: String?,
        @SerializedName("share_button") val shareButton: ReferralCard.ShareButton?
    )

    /**
     * isBroadcastAllEnabled is a primitive, so a missing key reads as false.
     */
    data class ReferralReward(
        @SerializedName("is_broadcast_all_enabled") val isBroadcastAllEnabled: Boolean,
        @SerializedName("snack_bar_details") val snackBarDetails: SnackBarDetails
    )

    /**
     * text is private, so text() is its only reader.
     */
    data class SnackBarDetails(@SerializedName("text") private val text: String?) {
        fun text(): String? = text
    }

    /**
     * A missing friends_referred_count reads as 0.
     */
    data class ReferredFriendsSummary(
        @SerializedName("friends_referred_count") val friendsReferredCount: Int,
        @SerializedName("action") val action: Action?
    )

    /**
     * The leaderboard and terms sections carry only the action their tap opens.
     */
    data class LeaderboardSummary(@SerializedName("action") val action: Action?)

    data class TermsAndCondition(@SerializedName("action") val action: Action?)
}
