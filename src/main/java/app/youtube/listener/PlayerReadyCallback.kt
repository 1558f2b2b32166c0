package app.youtube.listener

import eo.b_2

/**
 * A single abstract method, so a Kotlin lambda can be passed directly.
 */
fun interface PlayerReadyCallback {
    fun onReady(youTubePlayer: b_2)
}
