package app.callbacks2

import app.services.CallbackRegistry
import com.alsabex.selfcare.core.controller.HandlerFactory

class DefaultHandlerRegistry : CallbackRegistry() {

    /**
     * also returns its receiver, so listeners starts as an empty map.
     */
    var listeners = HashMap<Any, Any>().also {
        HandlerFactory.obtainHandler(HandlerFactory.Type.COMMON)
        HashMap<Any, Any>()
    }
}
