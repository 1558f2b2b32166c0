// Stand-in for CleverTap's per-session metadata (its setters are private to the SDK's package),
// under the name the app gives it: the install referrer's click and install-begin times and whether
// the referrer was sent. Written by the install-referrer code in ReferrerCallback and
// ReferrerCallTask; nothing in the app creates one.
package app.analytics.clevertap

class SessionData {
    @JvmField
    var referrerClickTime: Long = 0L

    @JvmField
    var installBeginTime: Long = 0L

    @JvmField
    var installReferrerDataSet: Boolean = false
}
