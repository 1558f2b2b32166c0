// Stand-in for Crashlytics' deferred analytics proxy under the obfuscated name kk.a_2, whose fields
// the library keeps private: d the breadcrumb handlers waiting for the connector, c the breadcrumb
// receiver, b the event logger. Only what the core.repository.ListenerAdapter sets; nothing in
// the app creates one.
package kk

import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler

class a_2 {
    @JvmField
    val d: MutableList<BreadcrumbHandler> = ArrayList()

    @JvmField
    var c: BreadcrumbAnalyticsEventReceiver? = null

    @JvmField
    var b: mk.c_2? = null
}
