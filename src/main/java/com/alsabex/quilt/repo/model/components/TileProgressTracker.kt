/*
 * Card model for a challenge progress tile. Gson fills Data with the challenge id, title,
 * progression value and status, plus optional images, texts and reward, and the tile also holds a
 * tap action.
 */
package com.alsabex.quilt.repo.model.components

import app.cards.BaseCard
import com.alsabex.api.model.common.Action
import com.alsabex.quilt.repo.model.etc.Reward
import com.google.gson.annotations.SerializedName

class TileProgressTracker : BaseCard() {
    /**
     * Exposed to Java as a plain public field with no getter or setter, unlike action.
     */
    @JvmField
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    data class Data(
        @SerializedName("id")
        val challengeId: String,
        @SerializedName("tileImage")
        val tileImage: String? = null,
        @SerializedName("title")
        val title: String,
        @SerializedName("rewardImage")
        val rewardImage: String? = null,
        @SerializedName("rewardText")
        val rewardText: String? = null,
        @SerializedName("progressionText")
        val progressionText: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("progressionValue")
        val progressionValue: Int,
        @SerializedName("status")
        val status: Status,
        @SerializedName("reward")
        val reward: Reward? = null,
    )

    /**
     * The wire value "CLAIMABLE" maps to Unclaimed, and "INPROGRESS" maps to InProgress.
     */
    enum class Status() {
        @SerializedName("CLAIMED")
        Claimed,

        @SerializedName("CLAIMABLE")
        Unclaimed,

        @SerializedName("INPROGRESS")
        InProgress,
    }
}
