package v8

import fallback.FallbackHandler

/**
 * Told when the app has finished starting and may refresh its sessions, and, as the network's
 * session callbacks, when the server refuses a session ([FallbackHandler.handle]).
 */
interface OnAppReadyListener : FallbackHandler {
    fun onAppReady()
}
