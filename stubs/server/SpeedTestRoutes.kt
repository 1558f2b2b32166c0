/*
 * Speed-test part of the self-care server stand-in: the file that the app's speed test
 * (DownloadRunnable) downloads from the server's host and times, 10 MB of bytes, with no session.
 */
package server

class SpeedTestRoutes(private val server: SelfcareServer) {
    fun register() = with(server) {
        route("GET", "10MB", auth = false) { _, _ -> Raw("application/octet-stream", FILE) }
    }

    companion object {
        private val FILE = ByteArray(10 * 1024 * 1024)
    }
}
