// Firebase Messaging's topic subscriber in the shape its shrunk form takes (the served
// TopicsSubscriber keeps its store and sync flag private): a thin adapter over the served class,
// which is package-private and so is held here as Any.
package com.google.firebase.messaging

class j0_2(private val subscriber: Any) {
    private val topics: TopicsSubscriber
        get() = subscriber as TopicsSubscriber

    /** The pending topic operations: a() is non-null while one waits. */
    @JvmField val h = Store()

    /** Whether a topic sync is scheduled or running. */
    val g: Boolean
        get() = topics.isSyncScheduledOrRunning

    /** Starts a topic sync after the given delay. */
    fun g(delaySeconds: Long) = topics.syncWithDelaySecondsInternal(delaySeconds)

    inner class Store {
        fun a(): Unit? = if (topics.hasPendingOperation()) Unit else null
    }
}
