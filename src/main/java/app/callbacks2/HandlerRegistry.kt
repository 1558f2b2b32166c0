/*
 * Keeps AppSettingsManager subscribers and their optional Handlers in a map built by
 * CallbackRegistry.register.
 */
package app.callbacks2

import android.os.Handler
import app.services.CallbackRegistry
import app.settings4.AppSettingsManager

class HandlerRegistry : CallbackRegistry() {

    var handlers = HashMap<Any, Any>()

    fun subscribe(listener: AppSettingsManager, handler: Handler?) {
        // handlers takes whatever map register returns.
        handlers = register(listener, handler, handlers)
    }
}
