package analytics

import app.instrumentation.model.InstrumentationLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType

/**
 * Click-stream events named by a string resource, with the string resources of the pages above
 * it. [defaults] marks the arguments the caller left out, which arrive here as null.
 */
object InstrumentationTracker {
    @JvmStatic
    fun track(
        resourceString: Int,
        identifierType: ViewIdentifierType,
        actionType: UserAction,
        identifierHierarchy: List<Int>?,
        actionData: Map<*, *>?,
        defaults: Int
    ) = InstrumentationLogger.logResourceEvent(resourceString, actionType, identifierType, identifierHierarchy, actionData)
}

/** An element [elementId] of page [pageId], both string resources. */
fun logClickAction(pageId: Int, elementId: Int, actionType: UserAction, identifierType: ViewIdentifierType) =
    AnalyticsLogger.logClickEvent(pageId, elementId, actionType, identifierType)

/** An event on [resourceString], sent under its text [uuid]; [actionData] goes with it. */
fun logViewEvent(
    resourceString: Int,
    identifierType: ViewIdentifierType,
    actionType: UserAction,
    uuid: String,
    actionData: Map<*, *>?
) = InstrumentationLogger.sendEvent(uuid, identifierType, null, actionType, null, actionData)
