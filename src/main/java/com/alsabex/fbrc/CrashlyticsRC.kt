/*
 * Reads one plain Boolean remote config flag, chat_widget_service_disabled, without checkUser.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface CrashlyticsRC {
    @Config(key = "chat_widget_service_disabled")
    fun isChatWidgetServiceDisabled(): Boolean
}
