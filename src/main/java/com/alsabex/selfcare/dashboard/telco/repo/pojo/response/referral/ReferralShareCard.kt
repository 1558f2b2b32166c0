package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.referral

import com.alsabex.api.model.common.Action
import hm.b_2
import java.io.Serializable

/**
 * Every parameter defaults to null, so on the JVM this class also gets a no-argument constructor,
 * unlike ReferralCard.
 */
data class ReferralShareCard(
    @b_2("summary")
    private val summary: Summary? = null
) : Serializable {
    /**
     * The "share_button" key is held in referralshareBtn, typed as ReferralCard.ShareButton rather
     * than a class of this file.
     */
    data class Summary(
        @b_2("referral_code")
        private val referralCode: String? = null,
        @b_2("leaderboard_button")
        private val leaderboardButton: LeaderboardButton? = null,
        @b_2("title")
        private val title: String? = null,
        @b_2("share_button_text")
        private val shareButtonText: String? = null,
        @b_2("referral_text")
        private val referralText: String? = null,
        @b_2("referral_link")
        private val referralLink: String? = null,
        @b_2("referral_prefix")
        private val referralPrefix: String? = null,
        @b_2("share_button")
        private val referralshareBtn: ReferralCard.ShareButton? = null
    ) : Serializable

    data class LeaderboardButton(
        @b_2("action")
        private val action: Action? = null,
        @b_2("title")
        private val title: String? = null
    ) : Serializable
}
