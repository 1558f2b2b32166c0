/*
 * Reports that the revamped plan details screen loaded to two backends. It logs an
 * InstrumentationLogger view-loaded resource event, tagged with the dashboard view name and an
 * ab_test entry, and then a CleverTap item-viewed event.
 */
package plan.details

import androidx.compose.ui.layout.MiscHelpers
import app.instrumentation.model.InstrumentationLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.au.R
import strings.StringResolver

class RevampPlanDetailsTracker: PlanDetailsTracker {
    override fun trackPlanDetailsLoaded() {
        // The attribute map holds a single fixed entry, so every load carries the same ab_test
        // value regardless of which variant the user is in.
        InstrumentationLogger.logResourceEvent(
            R.string.view_plan_usage,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            StringResolver.getString(R.string.view_dashboard),
            MiscHelpers.singletonMap("ab_test", "dashboardRevamp")
        )

        ClevertapUtils.trackItemViewed(
            Item.RevampPlanDetails,
            Owner.CX,
            null
        )
    }
}
