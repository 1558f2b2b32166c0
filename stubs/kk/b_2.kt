// Stand-in for Crashlytics' analytics listener under the obfuscated name kk.b_2 (the served
// CrashlyticsAnalyticsListener is package-private and keeps its receivers private): b receives
// breadcrumb events, a the Crashlytics-origin events. Only what the
// core.repository.ListenerAdapter sets; it registers one with an analytics connector, which
// nothing in the app provides, so no message arrives.
package kk

import android.os.Bundle
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver

class b_2 : AnalyticsConnector.AnalyticsConnectorListener {
    @JvmField
    var a: mk.c_2? = null

    @JvmField
    var b: BreadcrumbAnalyticsEventReceiver? = null

    override fun onMessageTriggered(id: Int, extras: Bundle?) {
    }
}
