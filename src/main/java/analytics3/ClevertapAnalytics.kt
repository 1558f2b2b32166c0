/*
 * Implements AnalyticsTracker by sending events to ClevertapUtils under Owner.CX, except uuid
 * clicks, which go to InstrumentationLogger. The button and both rating events use Item.Button
 * with a property map keyed by display names. The app-rating call records a view with no
 * properties.
 */
package analytics3

import app.instrumentation.model.InstrumentationIdentifier
import app.instrumentation.model.InstrumentationLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.google.gson.JsonElement

class ClevertapAnalytics() : AnalyticsTracker {
    /**
     * A null name or position stays in the map as a null value rather than being dropped.
     */
    override fun trackButtonClick(buttonName: String?, buttonPosition: String?) {
        ClevertapUtils.trackEvent(
            Item.Button, Owner.CX, mapOf(
                "Button Name" to buttonName,
                "Button Position" to buttonPosition
            )
        )
    }

    override fun trackAppRating() {
        ClevertapUtils.trackView(
            Item.AppRating, Owner.CX, null
        )
    }

    override fun trackRatingButton(rating: String, buttonName: String, buttonPosition: String?) {
        ClevertapUtils.trackEvent(
            Item.Button, Owner.CX, mapOf(
                "Button Name" to buttonName,
                "Button Position" to buttonPosition,
                "Rating" to rating
            )
        )
    }

    /**
     * Sends a click with the uuid as a uuid-typed view identifier; the JSON element travels only
     * as the extras of the InstrumentationIdentifier.
     */
    override fun trackUuidClick(uuid: String, element: JsonElement?) {
        InstrumentationLogger.sendEvent(uuid, ViewIdentifierType.uuid, null, UserAction.click, null, InstrumentationIdentifier(identifierId = "", identifierType = "", extras = element))
    }

    /**
     * Sends exactly the same item, owner and properties as trackRatingButton, so the recorded
     * events do not tell the two calls apart.
     */
    override fun trackRatingSelection(rating: String, buttonName: String, buttonPosition: String?) {
        ClevertapUtils.trackEvent(
            Item.Button, Owner.CX, mapOf(
                "Button Name" to buttonName,
                "Button Position" to buttonPosition,
                "Rating" to rating
            )
        )
    }
}
