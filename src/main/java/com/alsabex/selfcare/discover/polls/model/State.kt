package com.alsabex.selfcare.discover.polls.model

import com.google.gson.annotations.SerializedName

/**
 * Where a poll is in its life: open for votes, announced, or closed with its results.
 */
enum class State {
    @SerializedName("active") ACTIVE,
    @SerializedName("upcoming") UPCOMING,
    @SerializedName("closed") CLOSED
}
