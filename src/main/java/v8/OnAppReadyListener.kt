package v8

import fallback.FallbackHandler

/**
 * Told when the app has finished starting and may refresh its sessions; a refused session is
 * handled the same way.
 */
interface OnAppReadyListener : FallbackHandler {
    fun onAppReady()

    override fun handle() = onAppReady()
}
