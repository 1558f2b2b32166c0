/*
 * Stores the YouTube player in its view holder once the player is ready, so the player can only be
 * reached through the holder after onReady; player errors are only logged.
 */
package com.alsabex.selfcare.v2.shop.view

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import timber.log.Timber

class YouTubePlayerListener(private val holder: VideoViewHolder) : AbstractYouTubePlayerListener() {
    override fun onReady(youTubePlayer: YouTubePlayer) {
        holder.youTubePlayer = youTubePlayer
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        // Only the error is logged; playback is not retried.
        Timber.e(error.toString())
    }

}
