package com.alsabex.quilt.repo.model.components

import app.cards.Card2
import com.alsabex.api.model.common.Action
import com.alsabex.quilt.repo.model.etc.Reward
import hm.b_2

class TileProgressTracker : Card2() {
    @JvmField
    @b_2("data")
    var data: Data? = null

    @b_2("action")
    var action: Action? = null

    /**
     * challengeId is tagged "id". progressionValue and status are required.
     */
    data class Data(
        @b_2("id")
        val challengeId: String,
        @b_2("tileImage")
        val tileImage: String? = null,
        @b_2("title")
        val title: String,
        @b_2("rewardImage")
        val rewardImage: String? = null,
        @b_2("rewardText")
        val rewardText: String? = null,
        @b_2("progressionText")
        val progressionText: String? = null,
        @b_2("description")
        val description: String? = null,
        @b_2("progressionValue")
        val progressionValue: Int,
        @b_2("status")
        val status: Status,
        @b_2("reward")
        val reward: Reward? = null,
    )

    /**
     * Unclaimed is tagged "CLAIMABLE", not "UNCLAIMED". Keep that pairing when renaming.
     */
    enum class Status() {
        @b_2("CLAIMED")
        Claimed,

        @b_2("CLAIMABLE")
        Unclaimed,

        @b_2("INPROGRESS")
        InProgress,
    }
}
