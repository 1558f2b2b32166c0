/*
 * Gson response model for the share variant of the referral card: a referral code, link, prefix
 * and texts, plus a leaderboard button and a share button. Every property defaults to null, so a
 * missing JSON key stays null instead of failing.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.referral

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReferralShareCard(
    @SerializedName("summary")
    private val summary: Summary? = null
) : Serializable {
    /**
     * The "share_button" key is read into ReferralCard.ShareButton. The property is named
     * referralshareBtn, and only the annotation ties it to that key.
     */
    data class Summary(
        @SerializedName("referral_code")
        private val referralCode: String? = null,
        @SerializedName("leaderboard_button")
        private val leaderboardButton: LeaderboardButton? = null,
        @SerializedName("title")
        private val title: String? = null,
        @SerializedName("share_button_text")
        private val shareButtonText: String? = null,
        @SerializedName("referral_text")
        private val referralText: String? = null,
        @SerializedName("referral_link")
        private val referralLink: String? = null,
        @SerializedName("referral_prefix")
        private val referralPrefix: String? = null,
        @SerializedName("share_button")
        private val referralshareBtn: ReferralCard.ShareButton? = null
    ) : Serializable

    /**
     * Both fields are private and null by default, and no accessors are declared for them here.
     */
    data class LeaderboardButton(
        @SerializedName("action")
        private val action: Action? = null,
        @SerializedName("title")
        private val title: String? = null
    ) : Serializable
}
