package app.core

import java.util.UUID

/**
 * Creates the request ids that the settings updates carry.
 */
object Initializer {
    @JvmStatic
    fun createUuid(): UUID = UUID.randomUUID()
}
