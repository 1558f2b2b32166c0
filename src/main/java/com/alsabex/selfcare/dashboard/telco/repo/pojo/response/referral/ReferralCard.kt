/*
 * Gson response model for a referral card. A single "summary" object carries the referral code,
 * texts and a share button. The share button's action is the only publicly readable field.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.referral

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReferralCard(
    @SerializedName("summary")
    private var summary: Summary?) : Serializable {

    /**
     * Every field is private and nullable. Gson fills the fields by reflection and leaves null for
     * any key the response lacks.
     */
    data class Summary(
        @SerializedName("is_editable")

        private var isEditable: Boolean?,
        @SerializedName("referral_code")

        private var referralCode: String?,
        @SerializedName("referral_code_title")

        private var referralCodeTitle: String?,
        @SerializedName("referral_text")

        private var referralText: String?,
        @SerializedName("subtitle")

        private var subtitle: String?,
        @SerializedName("title")

        private var title: String?,
        @SerializedName("share_button")

        private var shareButton: ShareButton?) : Serializable

    /**
     * ReferralShareCard also uses this class for its "share_button" key, so both referral cards
     * decode that key the same way.
     */
    data class ShareButton(
        @SerializedName("title")

        private var title: String?,
        @SerializedName("action")

        var action: Action?) : Serializable

}
