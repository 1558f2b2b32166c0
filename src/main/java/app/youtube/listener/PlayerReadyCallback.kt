/*
 * Functional interface that receives a YouTubePlayer, so a Kotlin lambda can implement it.
 */
package app.youtube.listener

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

fun interface PlayerReadyCallback {
    fun onReady(youTubePlayer: YouTubePlayer)
}
