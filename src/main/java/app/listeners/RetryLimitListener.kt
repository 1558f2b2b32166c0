package app.listeners

/** Told when the wait before the next allowed retry changes, or is cleared. */
interface RetryLimitListener {
    fun onLimitChanged(limit: Long)
    fun onReset()
}
