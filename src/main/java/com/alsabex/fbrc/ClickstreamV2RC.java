package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.alsabex.fbrc.data.ClickstreamV2Payload;

public interface ClickstreamV2RC {
    @Config(key = "clickstream_v2_enabled", checkUser = true)
    boolean getClickstreamV2Enabled();

    @Config(key = "clickstream_v2_payload")
    ClickstreamV2Payload getClickstreamV2Payload();
}
