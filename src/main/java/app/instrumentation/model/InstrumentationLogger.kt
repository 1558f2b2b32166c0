/*
 * Builds click-stream events and posts them to the handler of a PageInstrumentationDispatcher.
 * Every public entry point ends in sendEvent. sendEvent wraps the uuid, identifier type, index,
 * action and data in an ActivityDetail, pairs it with the reversed hierarchy in a StreamActivity,
 * timestamps it as a ClickStreamInfo, logs its JSON and posts it as message 0. The resource-id
 * variants first resolve ids to strings through manager and do nothing while manager is null, so
 * manager must be set before logging. sendEvent catches its own failures and reports them to
 * Crashlytics, so logging never throws to the caller.
 */
package app.instrumentation.model

import app.support.PaymentViewModel
import app.telemetry.ActivityDetail
import app.telemetry.StreamActivity
import com.alsabex.instrumentation.PageInstrumentationDispatcher
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.service.model.ClickStreamInfo
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.newrelic.agent.android.instrumentation.Instrumented
import timber.log.Timber
import com.google.firebase.crashlytics.FirebaseCrashlytics

@Instrumented
object InstrumentationLogger {
    @JvmField
    var manager: PageInstrumentationDispatcher? = null

    /** The dispatcher, under the name some screens read it by. */
    val dispatcher: PageInstrumentationDispatcher? get() = manager

    /** This logger, for callers that ask for its instance. */
    @JvmStatic
    val instance: InstrumentationLogger get() = this
    val gson: Gson

    init {
        // serializeSpecialFloatingPointValues lets NaN or Infinity inside action data be written
        // to the debug log instead of making toJson throw.
        gson = GsonBuilder().serializeSpecialFloatingPointValues().create()
    }

    /**
     * Event keyed by an already resolved uuid, with no index and no action data.
     */
    @JvmStatic
    fun logEvent(
        uuid: String,
        identifierType: ViewIdentifierType,
        actionType: UserAction,
        identifierHierarchy: List<String>?
    ) {
        sendEvent(
            uuid,
            identifierType,
            null,
            actionType,
            identifierHierarchy,
            null
        )
    }

    @JvmStatic
    fun sendEvent(
        uuid: String,
        identifierType: ViewIdentifierType,
        index: Int?,
        actionType: UserAction,
        identifierHierarchy: List<String>?,
        actionData: Any?
    ) {
        try {
            val activityDetail = ActivityDetail(uuid, identifierType.name, index, actionType.name, actionData)
            // Copies the nullable hierarchy into a list, so a null hierarchy becomes an empty list
            // rather than null.
            val ar = arrayListOf<String>()
            if (identifierHierarchy != null) {
                ar.addAll(identifierHierarchy)
            }
            // asReversed is a reversed view, so ["screen", "tab", "button"] is passed as
            // ["button", "tab", "screen"].
            val hierarchy = PaymentViewModel.c(ar.asReversed())
            val streamActivity = StreamActivity(activityDetail, hierarchy)
            // Stamped with the wall-clock time in epoch milliseconds at the moment of sending, not
            // when the action happened.
            val streamInfo = ClickStreamInfo(System.currentTimeMillis(), streamActivity)
            Timber.tag("INSTRUMENTATION").d(gson.toJson(streamInfo.activity))
            // Message 0 carries the event as its obj; the handler decides delivery. If manager is
            // unset, the NullPointerException lands in the catch below.
            manager!!.handler.sendMessage(manager!!.handler.obtainMessage(0, streamInfo))
        } catch (exception: Exception) {
            exception.printStackTrace()
            try {
                // The inner catch keeps an IllegalStateException from Crashlytics from escaping
                // the error path.
                FirebaseCrashlytics.getInstance().log(exception.toString())
            } catch (ignored: IllegalStateException) {
            }
        }
    }

    /**
     * Resolves resourceString and each hierarchy id through manager in list order, e.g. [idA, idB]
     * becomes [textA, textB], before sendEvent reverses it. A null hierarchy stays null.
     */
    @JvmStatic
    fun logResourceEvent(
        resourceString: Int,
        actionType: UserAction,
        identifierType: ViewIdentifierType,
        identifierHierarchy: List<Int>? = null,
        actionData: Map<*, *>? = null
    ) {
        if (manager != null) {
            val stringData = manager!!.getResourceString(resourceString)
            var stringHierarchy: ArrayList<String>? = null
            if (identifierHierarchy != null) {
                stringHierarchy = arrayListOf()
                for (resData in identifierHierarchy) {
                    stringHierarchy.add(manager!!.getResourceString(resData))
                }
            }
            sendEvent(
                stringData,
                identifierType,
                null,
                actionType,
                stringHierarchy,
                actionData
            )
        }
    }

    /**
     * logResourceEvent as its callers compiled it with default arguments: [defaults] marks the
     * arguments left out, which arrive here as null.
     */
    @JvmStatic
    fun logResourceEvent(
        resourceString: Int,
        defaults: Int,
        actionType: UserAction,
        identifierType: ViewIdentifierType,
        identifierHierarchy: List<Int>?,
        actionData: Map<*, *>?
    ) = logResourceEvent(resourceString, actionType, identifierType, identifierHierarchy, actionData)

    /**
     * An event named by the string resource [eventId], under the name of the view it came from
     * ([previousView]) and with [extraParams] as its data; the module defaults to sphere, as in
     * logResourceEventWithDefaultType.
     */
    @JvmStatic
    fun logEvent(
        eventId: Int,
        action: UserAction,
        moduleIdentifier: ViewIdentifierType = ViewIdentifierType.sphere,
        previousView: String? = null,
        extraParams: Map<String, Any?>? = null
    ) {
        // Returns without sending when manager is unset.
        val uuid = manager?.getResourceString(eventId) ?: return
        // previousView becomes a one-element hierarchy, or no hierarchy when it is null.
        sendEvent(uuid, moduleIdentifier, null, action, previousView?.let { listOf(it) }, extraParams)
    }

    /** A module's event, with no hierarchy and no data. */
    @JvmStatic
    fun logModuleEvent(eventId: Int, action: UserAction, moduleIdentifier: ViewIdentifierType) =
        logResourceEvent(eventId, action, moduleIdentifier)

    /** logResourceEvent under the name some screens call it by, in the same compiled form. */
    @JvmStatic
    fun logAction(
        resourceString: Int,
        defaults: Int,
        actionType: UserAction,
        identifierType: ViewIdentifierType,
        identifierHierarchy: List<Int>?,
        actionData: Map<*, *>?
    ) = logResourceEvent(resourceString, defaults, actionType, identifierType, identifierHierarchy, actionData)

    /**
     * Same as logResourceEvent, but identifierType comes before actionType here. After the event
     * it posts an empty message 1 to the same handler, so the stop is queued behind the event.
     */
    @JvmStatic
    fun logResourceEventAndStop(
        resourceString: Int,
        identifierType: ViewIdentifierType,
        actionType: UserAction,
        identifierHierarchy: List<Int>? = null,
        actionData: Map<*, *>? = null
    ) {
        if (manager != null) {
            val stringData = manager!!.getResourceString(resourceString)
            var stringHierarchy: ArrayList<String>? = null
            if (identifierHierarchy != null) {
                stringHierarchy = arrayListOf()
                for (resData in identifierHierarchy) {
                    stringHierarchy.add(manager!!.getResourceString(resData))
                }
            }
            sendEvent(
                stringData,
                identifierType,
                null,
                actionType,
                stringHierarchy,
                actionData
            )

            // Message 1 carries no object; only its what code tells the handler to stop.
            manager?.handler?.let {
                it.sendMessage(it.obtainMessage(1))
            }
        }
    }

    /**
     * Same body as logResourceEvent; only the default for identifierType differs (sphere).
     */
    @JvmStatic
    fun logResourceEventWithDefaultType(
        resourceString: Int,
        actionType: UserAction,
        identifierType: ViewIdentifierType = ViewIdentifierType.sphere,
        identifierHierarchy: List<Int>? = null,
        actionData: Map<*, *>? = null
    ) {
        if (manager != null) {
            val stringData = manager!!.getResourceString(resourceString)
            var stringHierarchy: ArrayList<String>? = null
            if (identifierHierarchy != null) {
                stringHierarchy = arrayListOf()
                for (resData in identifierHierarchy) {
                    stringHierarchy.add(manager!!.getResourceString(resData))
                }
            }
            sendEvent(
                stringData,
                identifierType,
                null,
                actionType,
                stringHierarchy,
                actionData
            )
        }
    }
}
