/*
 * Exposes the polling game switch, marked checkUser, and the suggest-question form URL as a
 * String.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface PollingGameRC {
    @get:Config(key = "polling_game_enabled", checkUser = true)
    val isPollingGameEnabled: Boolean

    @get:Config(key = "suggest_poll_question_form_url")
    val suggestPollQuestionFormUrl: String
}
