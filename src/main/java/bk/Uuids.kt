package bk

import java.util.UUID

/** The app's own helper: random() gives a new random UUID (sent as a survey response's uuid). */
object Uuids {
    fun random(): UUID = UUID.randomUUID()
}
