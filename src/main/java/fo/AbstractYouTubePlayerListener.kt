package fo

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants

/**
 * Implements every YouTubePlayerListener callback as a no-op, so subclasses override only what they need. a,
 * onPlaybackQualityChange, c, onPlaybackRateChange and j are final and cannot be overridden.
 */
abstract class AbstractYouTubePlayerListener : YouTubePlayerListener {

    final override fun a(youTubePlayer: eo.b_2, value: Float) {}

    final override fun onPlaybackQualityChange(
        youTubePlayer: eo.b_2,
        playbackQuality: PlayerConstants.PlaybackQuality
    ) {
    }

    final override fun c(youTubePlayer: eo.b_2, value: Float) {}

    override fun onVideoId(youTubePlayer: eo.b_2, videoId: String) {}

    override fun onError(youTubePlayer: eo.b_2, error: PlayerConstants.PlayerError) {}

    override fun h(youTubePlayer: eo.b_2) {}

    override fun d(youTubePlayer: eo.b_2, value: Float) {}

    override fun onStateChange(youTubePlayer: eo.b_2, state: PlayerConstants.PlayerState) {}

    final override fun onPlaybackRateChange(
        youTubePlayer: eo.b_2,
        playbackRate: PlayerConstants.PlaybackRate
    ) {
    }

    final override fun j(youTubePlayer: eo.b_2) {}
}
