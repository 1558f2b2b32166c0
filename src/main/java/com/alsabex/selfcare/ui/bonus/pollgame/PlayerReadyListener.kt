/*
 * Pauses a YouTube player as soon as its view hands the player over, so rows it is applied to stay
 * paused.
 */
package com.alsabex.selfcare.ui.bonus.pollgame

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

class PlayerReadyListener : YouTubePlayerCallback {
    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
        youTubePlayer.pause()
    }
}
