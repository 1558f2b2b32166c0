package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import sphere.analytics.CardTopupTracker
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType

/** Implemented by the parent fragment of the top-up child fragments.
 */
interface NavParent {
    /**
     * Records top-up screen views.
     */
    val cardController: CardTopupTracker
    /**
     * Null skips tracking.
     */
    val cardType: CardType?
}
