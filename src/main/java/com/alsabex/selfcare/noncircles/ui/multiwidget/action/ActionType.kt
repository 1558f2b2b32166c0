package com.alsabex.selfcare.noncircles.ui.multiwidget.action

/** What a poll-game widget asks its host to do. */
enum class ActionType {
    SHARE_POLL,
    POLL_SHARE_RATING,
    SUGGEST_QUESTION,
    POLL_RESULTS
}
