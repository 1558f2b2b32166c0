package fo

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants

/**
 * Every callback takes the player first. Implementers must define all ten, or extend AbstractYouTubePlayerListener for no-op
 * defaults.
 */
interface YouTubePlayerListener {

    fun a(youTubePlayer: eo.b_2, value: Float)

    fun onPlaybackQualityChange(
        youTubePlayer: eo.b_2,
        playbackQuality: PlayerConstants.PlaybackQuality
    )

    fun c(youTubePlayer: eo.b_2, value: Float)

    fun d(youTubePlayer: eo.b_2, value: Float)

    fun onVideoId(youTubePlayer: eo.b_2, videoId: String)

    fun onError(youTubePlayer: eo.b_2, error: PlayerConstants.PlayerError)

    fun onStateChange(youTubePlayer: eo.b_2, state: PlayerConstants.PlayerState)

    fun h(youTubePlayer: eo.b_2)

    fun onPlaybackRateChange(
        youTubePlayer: eo.b_2,
        playbackRate: PlayerConstants.PlaybackRate
    )

    fun j(youTubePlayer: eo.b_2)
}
