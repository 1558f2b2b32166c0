package androidx.compose.foundation.layout

import io.reactivex.functions.BiFunction

/**
 * The combiner of Retry403ErrorMapper's retry zip: each retried item is paired with its attempt
 * number, and the item is passed on.
 */
class RetryZipCombiner : BiFunction<Any, Long, Any> {
    override fun apply(item: Any, attempt: Long): Any = item
}
