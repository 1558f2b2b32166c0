// Stand-in for CleverTap's activity life-cycle manager (a class private to the SDK's package), under
// the name the app gives it: the config, session metadata and analytics manager that its
// install-referrer code (in ReferrerCallback and ReferrerCallTask) uses. Nothing in the app
// creates one.
package app.analytics.clevertap

import com.clevertap.android.sdk.AnalyticsManager
import com.clevertap.android.sdk.CleverTapInstanceConfig

class CleverTapReferrerState(
    @JvmField val config: CleverTapInstanceConfig,
    @JvmField val session: SessionData,
    @JvmField val analytics: AnalyticsManager
)
