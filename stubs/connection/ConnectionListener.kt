// Stand-in for a Google Play services internal under the name the app gives it: the listener told
// of a client connection's progress (connected with a hint, suspended, failed).
// clevertap.DisplayUnitStore implements it; Play services never receive it from the app.
package connection

import android.os.Bundle
import com.google.android.gms.common.ConnectionResult

interface ConnectionListener {
    fun onConnected(hint: Bundle?)

    fun onConnectionSuspended(cause: Int, closing: Boolean)

    fun onConnectionFailed(result: ConnectionResult)
}
