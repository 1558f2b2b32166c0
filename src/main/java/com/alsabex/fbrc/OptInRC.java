package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.alsabex.fbrc.data.OptInPayload;

public interface OptInRC {
    @Config(key = "opt_in_dialog")
    OptInPayload getOptInDialog();
}
