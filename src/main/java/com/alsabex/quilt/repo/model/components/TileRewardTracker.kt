/*
 * Reward tracker card model read by Gson: a "data" object with a title, claim status, image and
 * progress, and a top-level action beside it.
 */
package com.alsabex.quilt.repo.model.components

import app.cards.BaseCard
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TileRewardTracker : BaseCard() {
    @SerializedName("data")
    var data: Data? = null

    enum class Status {
        @SerializedName("CLAIMED")
        Claimed,

        /**
         * The JSON value "CLAIMABLE" maps to Unclaimed, so Unclaimed stands for a reward that can
         * be claimed.
         */
        @SerializedName("CLAIMABLE")
        Unclaimed,

        @SerializedName("INPROGRESS")
        InProgress
    }

    /**
     * A status string outside the three names becomes null, and a missing progressionValue reads
     * as 0.
     */
    data class Data(
        @SerializedName("title")
        var title: String,
        @SerializedName("status")
        var status: Status?,
        @SerializedName("rewardImage")
        var rewardImage: String?,
        @SerializedName("progressionText")
        var progressionText: String?,
        @SerializedName("progressionValue")
        var progressionValue: Int
    )

    @SerializedName("action")
    var action: Action? = null
}
