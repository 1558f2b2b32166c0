package analytics

import app.instrumentation.model.InstrumentationLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType

/**
 * Click-stream events named by a string resource, within the page whose name is given as text.
 * [defaults] marks the arguments the caller left out, which arrive here as null.
 */
object InstrumentationTracker {
    @JvmStatic
    fun track(
        resourceString: Int,
        identifierType: ViewIdentifierType,
        actionType: UserAction,
        page: String?,
        actionData: Map<*, *>?,
        defaults: Int
    ) = InstrumentationLogger.logAction(resourceString, defaults, actionType, identifierType, page, actionData)
}

/** An element [elementId] of page [pageId], both string resources. */
fun logClickAction(pageId: Int, elementId: Int, actionType: UserAction, identifierType: ViewIdentifierType) =
    AnalyticsLogger.logClickEvent(pageId, elementId, actionType, identifierType)

/** An event on [resourceString] within the page named [page]. */
fun logViewEvent(
    resourceString: Int,
    identifierType: ViewIdentifierType,
    actionType: UserAction,
    page: String?,
    actionData: Map<*, *>?
) = InstrumentationLogger.logAction(resourceString, 0, actionType, identifierType, page, actionData)
