// Stand-in for Crashlytics' blocking analytics event logger under the obfuscated name mk.c_2: it
// logs through the origin logger and waits up to a timeout in the given unit. Only its constructor
// is called, by the core.repository.ListenerAdapter. Not the served BlockingAnalyticsEventLogger,
// whose constructor also takes the timeout that the shrunk call leaves out.
package mk

import com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger
import java.util.concurrent.TimeUnit

class c_2(@JvmField val logger: CrashlyticsOriginAnalyticsEventLogger, @JvmField val unit: TimeUnit)
