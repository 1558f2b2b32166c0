// Stand-in for CleverTap's install-referrer state listener, under the name the app gives it:
// referrerState is the life-cycle state it reports the referrer to. Only what ReferrerCallback and
// ReferrerCallTask read; nothing in the app creates one.
package app.analytics.clevertap

class ReferrerHelper(@JvmField val referrerState: CleverTapReferrerState)
