package socket

import java.io.IOException
import java.io.InterruptedIOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import okio.AsyncTimeout

/**
 * Timeout for network IO that delegates to [Socket.close].
 */
internal class SocketAsyncTimeout(private val socket: Socket) : AsyncTimeout() {
    /**
     * The cause, if any, is attached so the underlying failure stays visible in the stack trace.
     */
    override fun newTimeoutException(cause: IOException?): IOException {
        val ioe: InterruptedIOException = SocketTimeoutException("timeout")
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }

    /**
     * Closing the socket ends any read or write blocked on it. A failed close is only logged, so
     * the timeout itself never throws from here.
     */
    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e)
        } catch (e: AssertionError) {
            // Only assertion errors raised by closing the socket are logged; any other is rethrown.
            if (!isAssertionCausedByClose(e)) {
                throw e
            }
            logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e)
        }
    }
}
