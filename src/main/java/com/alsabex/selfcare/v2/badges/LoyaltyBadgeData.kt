/*
 * Groups nullable loyalty progress data with a name, footer, and positive and negative labels.
 */
package com.alsabex.selfcare.v2.badges

import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.LoyaltyProgress

class LoyaltyBadgeData {
    var data: LoyaltyProgress.Data? = null
    var name: String? = null
    var footer: String? = null
    var positiveLabel: String? = null
    var negativeLabel: String? = null
}
