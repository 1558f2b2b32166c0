package bk

import java.util.UUID

/** The app's own helper under this name: m() gives a new random UUID (sent as a survey response's uuid). */
object b_2 {
    fun m(): UUID = UUID.randomUUID()
}
