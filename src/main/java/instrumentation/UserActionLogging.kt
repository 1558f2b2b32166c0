package instrumentation

import app.instrumentation.model.InstrumentationLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType

/** Logs [action] on the page or element named by the string resource [resourceString], with [input] as its data. */
fun logUserAction(resourceString: Int, action: UserAction, identifierType: ViewIdentifierType, input: Map<*, *>? = null) =
    InstrumentationLogger.logResourceEvent(resourceString, action, identifierType, null, input)
