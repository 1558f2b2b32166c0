package fo

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

/**
 * Implements every YouTubePlayerListener callback as a no-op, so subclasses override only what they need. a,
 * onPlaybackQualityChange, c, onPlaybackRateChange and j are final and cannot be overridden.
 */
abstract class AbstractYouTubePlayerListener : YouTubePlayerListener {

    final override fun a(youTubePlayer: YouTubePlayer, value: Float) {}

    final override fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: PlayerConstants.PlaybackQuality
    ) {
    }

    final override fun c(youTubePlayer: YouTubePlayer, value: Float) {}

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {}

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {}

    override fun h(youTubePlayer: YouTubePlayer) {}

    override fun d(youTubePlayer: YouTubePlayer, value: Float) {}

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {}

    final override fun onPlaybackRateChange(
        youTubePlayer: YouTubePlayer,
        playbackRate: PlayerConstants.PlaybackRate
    ) {
    }

    final override fun j(youTubePlayer: YouTubePlayer) {}
}
