package fo

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants

/**
 * Implements every c_2 callback as a no-op, so subclasses override only what they need. a, b, c, i
 * and j are final and cannot be overridden.
 */
abstract class a_2 : c_2 {

    final override fun a(youTubePlayer: eo.b_2, value: Float) {}

    final override fun b(
        youTubePlayer: eo.b_2,
        playbackQuality: PlayerConstants.PlaybackQuality
    ) {
    }

    final override fun c(youTubePlayer: eo.b_2, value: Float) {}

    override fun e(youTubePlayer: eo.b_2, videoId: String) {}

    override fun f(youTubePlayer: eo.b_2, error: PlayerConstants.PlayerError) {}

    override fun h(youTubePlayer: eo.b_2) {}

    override fun d(youTubePlayer: eo.b_2, value: Float) {}

    override fun g(youTubePlayer: eo.b_2, state: PlayerConstants.PlayerState) {}

    final override fun i(
        youTubePlayer: eo.b_2,
        playbackRate: PlayerConstants.PlaybackRate
    ) {
    }

    final override fun j(youTubePlayer: eo.b_2) {}
}
