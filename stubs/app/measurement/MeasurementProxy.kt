// Stand-in for a Google measurement SDK internal interface under the name the app gives it: the calls
// that app.analytics.bridge.AnalyticsBridge forwards to the measurement service (event ids,
// conditional and user properties, events, screen and instance strings, ad-unit exposure, the
// maximum of user properties). Nothing in the app calls it.
package app.measurement

import android.os.Bundle

interface MeasurementProxy {
    fun generateId(): Long
    fun getEntries(first: String, second: String): List<*>
    fun getEntryMap(first: String, second: String, flag: Boolean): Map<*, *>
    fun postBundle(bundle: Bundle)
    fun awaitQuickString(): String?
    fun awaitString(): String?
    fun sendBundle(first: String, second: String, bundle: Bundle)
    fun postValue(value: String)
    fun awaitSecondString(): String?
    fun awaitThirdString(): String?
    fun sendOtherBundle(first: String, second: String, bundle: Bundle)
    fun postOtherValue(value: String)
    fun lookupCount(value: String): Int
}
