package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.referral

import com.alsabex.api.model.common.Action
import hm.b_2
import java.io.Serializable

/**
 * Each argument must be passed but may be null; ShareButton.action is this file's only public
 * property.
 */
data class ReferralCard(
    @b_2("summary")
    private var summary: Summary?) : Serializable {

    data class Summary(
        @b_2("is_editable")

        private var isEditable: Boolean?,
        @b_2("referral_code")

        private var referralCode: String?,
        @b_2("referral_code_title")

        private var referralCodeTitle: String?,
        @b_2("referral_text")

        private var referralText: String?,
        @b_2("subtitle")

        private var subtitle: String?,
        @b_2("title")

        private var title: String?,
        @b_2("share_button")

        private var shareButton: ShareButton?) : Serializable

    /**
     * Reused by ReferralShareCard.Summary, so changes here reach both cards.
     */
    data class ShareButton(
        @b_2("title")

        private var title: String?,
        @b_2("action")

        var action: Action?) : Serializable

}
