package identity

import java.util.UUID

/** A fresh random request id. */
fun generate(): UUID = UUID.randomUUID()
