package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;

public interface AppInstrumentationRC {
    @Config(key = "app_instrumentation_enabled", checkUser = true)
    boolean isAppInstrumentationEnabled();
}
