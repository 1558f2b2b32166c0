package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.alsabex.fbrc.data.AbTestPayload;

public interface AbTestRC {
    @Config(key = "ab_test_enabled", checkUser = true)
    boolean isABTestEnabled();

    @Config(key = "ab_test_payload")
    AbTestPayload getABTestPayload();
}
