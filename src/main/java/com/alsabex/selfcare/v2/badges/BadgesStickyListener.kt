/*
 * Reports a badge feedback click to the fragment's analytics on perform.
 */
package com.alsabex.selfcare.v2.badges

class BadgesStickyListener(val fragment: BadgesFragment) :
    BadgesBottomStickyView.Instrumentation() {

    override fun perform() {
        fragment.analytics.trackBadgeFeedbackClick()
    }

}
