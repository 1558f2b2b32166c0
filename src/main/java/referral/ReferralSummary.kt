package referral

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.referral.ReferralCard
import hm.b_2

/**
 * The "referral_n_ranking" page: the user's referral code, then the optional reward, friends,
 * leaderboard and terms sections that the referrals list shows in that order.
 */
data class ReferralSummary(
    @b_2("referral_code_summary") val referralCodeSummary: ReferralCodeSummary,
    @b_2("referral_reward") val referralReward: ReferralReward?,
    @b_2("referred_friends_summary") val referredFriendsSummary: ReferredFriendsSummary?,
    @b_2("leaderboard_summary") val leaderboardSummary: LeaderboardSummary?,
    @b_2("description") val description: String?,
    @b_2("terms_and_condition") val termsAndCondition: TermsAndCondition?
) {
    data class ReferralCodeSummary(
        @b_2("referral_text") val referralText: String?,
        @b_2("referral_code") val referralCode: String?,
        @b_2("referral_link") val referralLink: String?,
        @b_2("share_button") val shareButton: ReferralCard.ShareButton?
    )

    data class ReferralReward(
        @b_2("is_broadcast_all_enabled") val isBroadcastAllEnabled: Boolean,
        @b_2("snack_bar_details") val snackBarDetails: SnackBarDetails
    )

    data class SnackBarDetails(@b_2("text") private val text: String?) {
        fun text(): String? = text
    }

    data class ReferredFriendsSummary(
        @b_2("friends_referred_count") val friendsReferredCount: Int,
        @b_2("action") val action: Action?
    )

    data class LeaderboardSummary(@b_2("action") val action: Action?)

    data class TermsAndCondition(@b_2("action") val action: Action?)
}
