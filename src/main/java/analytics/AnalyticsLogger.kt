/*
 * Every public method funnels into the private log, which sends the element id as the event's
 * resource, with a one-item hierarchy holding the page id. The first five methods take a defaults
 * argument and drop it, so they send identical events for the same arguments. logClickEvent and
 * logGuestEvent send no data.
 */
package analytics

import app.instrumentation.model.InstrumentationLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType

/**
 * Click-stream events named by string resources: an element (widget, link or label) on a page,
 * sent with the page as its hierarchy.
 */
object AnalyticsLogger {
    fun logWidgetEvent(pageId: Int, widgetId: Int, defaults: Int, action: UserAction, type: ViewIdentifierType, data: Map<*, *>?) =
        log(pageId, widgetId, action, type, data)

    fun logUserAction(pageId: Int, elementId: Int, defaults: Int, action: UserAction, type: ViewIdentifierType, data: Map<*, *>?) =
        log(pageId, elementId, action, type, data)

    fun logAction(pageId: Int, elementId: Int, defaults: Int, action: UserAction, type: ViewIdentifierType, data: Map<*, *>?) =
        log(pageId, elementId, action, type, data)

    fun logNestedEvent(pageId: Int, elementId: Int, defaults: Int, action: UserAction, type: ViewIdentifierType, data: Map<*, *>?) =
        log(pageId, elementId, action, type, data)

    fun logClick(pageId: Int, elementId: Int, defaults: Int, action: UserAction, type: ViewIdentifierType, data: Map<*, *>?) =
        log(pageId, elementId, action, type, data)

    fun logClickEvent(viewId: Int, clickId: Int, action: UserAction, moduleIdentifier: ViewIdentifierType) =
        log(viewId, clickId, action, moduleIdentifier, null)

    /**
     * uuid is used as the page id, so it ends up in the hierarchy while labelId becomes the
     * event's resource.
     */
    fun logGuestEvent(uuid: Int, labelId: Int, screenIdentifierType: ViewIdentifierType, action: UserAction) =
        log(uuid, labelId, action, screenIdentifierType, null)

    /**
     * Example: page 7 and element 9 send resource 9 with hierarchy [7].
     */
    private fun log(pageId: Int, elementId: Int, action: UserAction, type: ViewIdentifierType, data: Map<*, *>?) {
        InstrumentationLogger.logResourceEvent(elementId, action, type, listOf(pageId), data)
    }
}
