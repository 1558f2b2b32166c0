/*
 * Holds one read-only value; wrap is its static factory for Java callers.
 */
package wrap

/** Carries one value. */
class ValueWrapper<T>(val value: T) {
    companion object {
        @JvmStatic
        fun <T> wrap(value: T): ValueWrapper<T> = ValueWrapper(value)
    }
}
