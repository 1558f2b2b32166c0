package uuid

import java.util.UUID

/** A fresh random id for each request that needs one. */
object UuidProvider {
    fun newUuid(): UUID = UUID.randomUUID()
}
