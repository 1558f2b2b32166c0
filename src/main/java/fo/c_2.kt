package fo

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants

/**
 * Every callback takes the player first. Implementers must define all ten, or extend a_2 for no-op
 * defaults.
 */
interface c_2 {

    fun a(youTubePlayer: eo.b_2, value: Float)

    fun b(
        youTubePlayer: eo.b_2,
        playbackQuality: PlayerConstants.PlaybackQuality
    )

    fun c(youTubePlayer: eo.b_2, value: Float)

    fun d(youTubePlayer: eo.b_2, value: Float)

    fun e(youTubePlayer: eo.b_2, videoId: String)

    fun f(youTubePlayer: eo.b_2, error: PlayerConstants.PlayerError)

    fun g(youTubePlayer: eo.b_2, state: PlayerConstants.PlayerState)

    fun h(youTubePlayer: eo.b_2)

    fun i(
        youTubePlayer: eo.b_2,
        playbackRate: PlayerConstants.PlaybackRate
    )

    fun j(youTubePlayer: eo.b_2)
}
