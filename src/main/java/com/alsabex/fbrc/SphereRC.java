package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.alsabex.fbrc.data.SphereZpkPayload;

public interface SphereRC {
    @Config(key = "sphere_tab_enabled", checkUser = true)
    boolean isSphereTabEnabled();

    @Config(key = "sphere_zpk")
    SphereZpkPayload getZpk();
}
