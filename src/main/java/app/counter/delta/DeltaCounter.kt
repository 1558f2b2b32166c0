package app.counter.delta

/**
 * count is mutable and starts at 0. Equality and hashCode depend on it.
 */
data class DeltaCounter(
    /**
     * The count delta
     */
    var count: Int = 0
)
