/*
 * Records a banner click in two analytics sinks: a resource event through InstrumentationLogger
 * and a marketing event through ClevertapUtils. The caller passes a zero-based position, and both
 * events report it one-based.
 */
package com.alsabex.quilt.instrumentation

import app.instrumentation.model.InstrumentationLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.au.R

class QuiltLegacyInstrumentationImpl {

    /**
     * Maps the flag to a string resource id; trackBannerClick always passes false, so it resolves
     * to R.string.view_dashboard.
     */
    private val dashboardUuid: (isNcl: Boolean) -> Int = { isNcl ->
        if (isNcl) {
            R.string.view_dashboard_ncl
        } else R.string.view_dashboard
    }

    fun trackBannerClick(position: Int, id: String?, title: String?) {
        // This event carries the position as a String, so position 0 is sent as "1", and it
        // carries the id rather than the title.
        InstrumentationLogger.logResourceEvent(
            R.string.view_banner,
            8,
            UserAction.click,
            ViewIdentifierType.banner,
            listOf(dashboardUuid(false)),
            mapOf(
                "bannerContentId" to id,
                "bannerPosition" to "${position+1}",
                "ab_test" to "dashboardRevamp",
            )
        )

        // Unlike the event above, this one sends the position as an Int and uses the title instead
        // of the id.
        ClevertapUtils.trackEvent(
            Item.Banner, Owner.Marketing, mapOf(
                "Banner Position" to position + 1,
                "Banner Title" to title
            )
        )
    }
}
