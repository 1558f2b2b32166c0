package app.usagelogs.api

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Kind 0 maps any result to true, every other kind emits the items of the result list.
 */
class ResultMapper(private val kind: Int) : Function<Any, Any> {

    /**
     * Any kind other than 0 requires result to be a List, or the cast throws.
     */
    override fun apply(result: Any): Any {
        return when(kind) {
            0 -> true
            else -> Observable.fromIterable(result as List<*>)
        }
    }
}
