package bk

import java.util.UUID

/** The device id used when the Android ID cannot be read: a fresh random UUID. */
object Fallback {
    @JvmStatic
    fun generateId(): String = UUID.randomUUID().toString()
}
