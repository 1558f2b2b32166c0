package com.alsabex.selfcare.discover.polls.model

import com.alsabex.selfcare.ui.bonus.pollgame.PollType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * One poll of the polling game, as "discover/polls" sends it: its question, its choices with the
 * user's vote and the results, and how long it stays open.
 */
data class Poll(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String?,
    @SerializedName("state") val state: State?,
    @SerializedName("settings") val settings: PollSettings?,
    @SerializedName("bg_img_url") val bgImgUrl: String?,
    @SerializedName("time_left") val timeLeft: String,
    @SerializedName("upcoming_time_left") val upcomingTimeLeft: String?,
    @SerializedName("vote_count") val voteCount: Int,
    @SerializedName("submitter_name") val submitterName: String?,
    @SerializedName("share_title") val shareTitle: String?,
    @SerializedName("share_reference") val shareReference: String?,
    @SerializedName("show_percentages") val showPercentages: Boolean,
    @SerializedName("show_winner_badge") val showWinnerBadge: Boolean,
    @SerializedName("choices") val choices: List<PollChoice>?,
    /** Where a marketing card leads when tapped. */
    @SerializedName("url") val url: String? = null
) {
    /** The choice picked on a hype card and not yet sent (HypeViewHolder.select); not in the JSON. */
    @Transient
    var selectedOption: PollChoice? = null

    data class PollSettings(
        @JsonAdapter(PollType.Adapter::class)
        @SerializedName("type") val type: PollType?,
        /** Columns of a grid poll's choices; GridPollViewHolder uses 2 when it is absent. */
        @SerializedName("column_count") val columnCount: Int? = null
    )

    data class PollChoice(
        @SerializedName("id") val id: String,
        @SerializedName("title") val title: String?,
        @SerializedName("image_url") val imageUrl: String?,
        @SerializedName("color") val color: String?,
        @SerializedName("result") val result: PollResult?,
        @SerializedName("user_vote") val userVote: UserVote?
    ) {
        data class PollResult(
            @SerializedName("text") val text: String?,
            @SerializedName("highlight") val highlight: String?,
            @SerializedName("percentage") val percentage: String?,
            @SerializedName("is_winner") val isWinner: Boolean
        )

        data class UserVote(@SerializedName("selected") val selected: Boolean?)
    }
}
