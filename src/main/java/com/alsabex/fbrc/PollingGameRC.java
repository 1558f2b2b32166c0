package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;

public interface PollingGameRC {
    @Config(key = "polling_game_enabled", checkUser = true)
    boolean isPollingGameEnabled();

    @Config(key = "suggest_poll_question_form_url")
    String getSuggestPollQuestionFormUrl();
}
