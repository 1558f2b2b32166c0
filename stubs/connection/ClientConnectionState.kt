// Stand-in for a Google Play services internal (obfuscated in the library): the connection state
// of a client that joins two connections, guarded by lock, which clevertap.DisplayUnitStore updates.
// Play services are not rebuilt: once a result is recorded, maybeFinishConnecting reports it to the
// callbacks (connected with the hint, or failed); notifySuspended reports a suspension.
// Nothing in the app creates one.
package connection

import android.os.Bundle
import com.google.android.gms.common.ConnectionResult
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class ClientConnectionState(@JvmField val callbacks: Callbacks) {
    @JvmField
    val lock: Lock = ReentrantLock()

    @JvmField
    var connectionHint: Bundle? = null

    @JvmField
    var connectionResult: ConnectionResult? = null

    @JvmField
    var secondaryResult: ConnectionResult? = null

    @JvmField
    var resolvingSuspension: Boolean = false

    interface Callbacks {
        fun onConnected(hint: Bundle?)

        fun onSuspended(cause: Int)

        fun onFailed(result: ConnectionResult)
    }

    companion object {
        @JvmStatic
        fun maybeFinishConnecting(client: ClientConnectionState) {
            val result = client.connectionResult ?: return
            if (result.isSuccess) client.callbacks.onConnected(client.connectionHint) else client.callbacks.onFailed(result)
        }

        @JvmStatic
        fun notifySuspended(client: ClientConnectionState, cause: Int, closing: Boolean) {
            client.callbacks.onSuspended(cause)
        }
    }
}
