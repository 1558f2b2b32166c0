/*
 * Declares what a YouTube player listener receives: quality and rate changes, the video id,
 * errors, state changes, and five callbacks under single-letter names.
 */
package fo

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

/**
 * Every callback takes the player first. Implementers must define all ten, or extend AbstractYouTubePlayerListener for no-op
 * defaults.
 */
interface YouTubePlayerListener {

    fun a(youTubePlayer: YouTubePlayer, value: Float)

    /**
     * AbstractYouTubePlayerListener makes this final, so a listener that must react to quality
     * changes implements this interface directly; the same holds for a, c, onPlaybackRateChange
     * and j.
     */
    fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: PlayerConstants.PlaybackQuality
    )

    fun c(youTubePlayer: YouTubePlayer, value: Float)

    fun d(youTubePlayer: YouTubePlayer, value: Float)

    fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String)

    fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError)

    fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState)

    fun h(youTubePlayer: YouTubePlayer)

    fun onPlaybackRateChange(
        youTubePlayer: YouTubePlayer,
        playbackRate: PlayerConstants.PlaybackRate
    )

    fun j(youTubePlayer: YouTubePlayer)
}
