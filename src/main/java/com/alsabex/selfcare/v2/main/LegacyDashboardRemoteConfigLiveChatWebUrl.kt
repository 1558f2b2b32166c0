/*
 * Provider that builds a LiveChatWebUrlRC remote-config object through FirebaseHelper.create each
 * time it is invoked.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.LiveChatWebUrlRC
import functions.Provider
import kotlin.jvm.internal.Lambda

internal object LegacyDashboardRemoteConfigLiveChatWebUrl : Lambda<Any>(0), Provider {
    public override operator fun invoke(): Any = FirebaseHelper.create(LiveChatWebUrlRC::class.java)
}
