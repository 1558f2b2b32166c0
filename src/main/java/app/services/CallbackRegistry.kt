package app.services

import android.os.Handler
import android.os.Looper

/**
 * Base of the listener registries. A registry keeps each listener with the Handler it is called
 * on, in a map that is replaced rather than changed: register and unregister return the map to
 * keep, so a dispatch already running over the old map is not disturbed.
 */
open class CallbackRegistry {

    /** One call to make on each registered listener. */
    interface Callback {
        fun invoke(listener: Any)
    }

    /** A listener registered without a Handler is called on the main thread (the screens' listeners touch their views). */
    fun register(listener: Any, handler: Handler?, listeners: HashMap<Any, Any>): HashMap<Any, Any> {
        val copy = HashMap(listeners)
        copy[listener] = handler ?: Handler(Looper.getMainLooper())
        return copy
    }

    fun unregister(listeners: HashMap<Any, Any>, listener: Any): HashMap<Any, Any> {
        val copy = HashMap(listeners)
        copy.remove(listener)
        return copy
    }

    companion object {
        /** Calls callback on each listener, on its Handler's thread when it was registered with one. */
        @JvmStatic
        fun notifyListeners(listeners: Map<Any, Any>, callback: Callback) {
            for ((listener, handler) in listeners) {
                if (handler is Handler) {
                    handler.post { callback.invoke(listener) }
                } else {
                    callback.invoke(listener)
                }
            }
        }

        @JvmStatic
        fun dispatch(listeners: Map<Any, Any>, callback: Callback) = notifyListeners(listeners, callback)
    }
}
