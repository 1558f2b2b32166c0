package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.alsabex.fbrc.data.NspireLoggingPayload;

public interface RollingLogsRC {
    @Config(key = "rolling_logs_enabled", checkUser = true)
    boolean isRollingLogsEnabled();

    @Config(key = "rolling_logs_min_version")
    NspireLoggingPayload getMinVerCodeAllowed();
}
