package app.persistent

/** Read-only set whose add and remove return the changed set and leave this one as it was. */
interface PersistentSet<out E> : Set<E> {
    fun add(element: @UnsafeVariance E): PersistentSet<E>

    fun remove(element: @UnsafeVariance E): PersistentSet<E>
}
