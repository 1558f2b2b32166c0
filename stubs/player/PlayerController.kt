// The YouTube player library's JavaScript bridge (YouTubePlayerBridge) in the shape its shrunk
// form takes: the served bridge keeps the callbacks it forwards to private, so this holds them in
// the open, as registry (the listeners and the player) and delegate (the iframe-ready signal).
package player

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge

class PlayerController(@JvmField val registry: YouTubePlayerBridge.YouTubePlayerBridgeCallbacks) {
    @JvmField val delegate = IframeReadySignal()

    inner class IframeReadySignal {
        /** Tells the player that the iframe API is ready. */
        fun execute() = registry.onYouTubeIFrameAPIReady()
    }
}
