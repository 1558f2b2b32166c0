package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;

public interface CrashlyticsRC {
    @Config(key = "chat_widget_service_disabled")
    boolean isChatWidgetServiceDisabled();
}
