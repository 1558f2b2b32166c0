// Library names: Firebase components' deferred value (com.google.firebase.inject), under the names the app uses.
package deferred

import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

typealias ValueProvider = Provider<Any?>

/** Holds the handler type only: a Kotlin typealias can't reach Deferred's nested DeferredHandler. */
interface DeferredValue : Deferred<Any?> {
    /** Called with the value's provider once it is available. */
    fun interface Handler : Deferred.DeferredHandler<Any?>
}
