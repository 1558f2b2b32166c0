package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;

public interface GuestLoginRC {
    @Config(key = "guest_login_enabled")
    boolean isGuestLoginEnabled();
}
