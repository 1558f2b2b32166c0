/*
 * Measures how long a TCP connect to the configured production host takes. An instance fixes the
 * host, port and timeout and holds a listener. The static measureConnectLatency does the timing,
 * and a caller runs it on its own thread and reports the outcome to the listener.
 */
package app.network.diagnostics

import app.config.AppConfig
import org.koin.java.KoinJavaComponent
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.time.Duration
import java.time.Instant

class LatencyProbe {
    interface LatencyListener {
        fun onLatency(latency: Long)

        fun onError()
    }

    val AP_PORT = AppConfig.port
    val AL_SECOND: Int = 1000
    val HOST: String
    var listener: LatencyListener? = null

    companion object {
        // Time in milliseconds to open a TCP connection, or -1 when it fails.
        fun measureConnectLatency(port: Int, timeout: Int, address: String?): Long {
            val startTime = Instant.now()
            var finishTime = Instant.now()
            try {
                val socketChannel: Socket = Socket()
                socketChannel.use { _ ->
                    socketChannel.connect(InetSocketAddress(address, port), timeout)
                }
                finishTime = Instant.now()
            } catch (ex: IOException) {
                ex.printStackTrace()
                return -1
            }
            val duration: Duration = Duration.between(startTime, finishTime)
            return duration.toMillis()
        }
    }

    init {
        val appConfig: AppConfig = KoinJavaComponent.inject<AppConfig>(AppConfig::class.java).value
        HOST = appConfig.prodUri.replace("https://", "").replace("/", "")
    }
}
