// Stand-in for the Google measurement SDK's service client under the obfuscated name
// com.google.android.gms.internal.measurement.g2_2, as app.analytics.bridge.AnalyticsBridge uses it:
// b runs a task, e/f/c look properties up, f counts the locally made event ids. The measurement
// service of Google Play services is not rebuilt: tasks run at once and reach no service, and lookups
// find nothing. Nothing in the app creates one.
package com.google.android.gms.internal.measurement

class g2_2 {
    @JvmField
    var f: Long = 0L

    fun b(task: Runnable) = task.run()

    fun e(first: String, second: String): List<Any> = emptyList()

    fun f(first: String, second: String, flag: Boolean): Map<String, Any> = emptyMap()

    fun c(value: String): Int = 0
}
