// Stand-in for Google Play services' security-provider update, which needs Play services on a
// device. This host has none to update from, so the platform's providers are kept as they are.
package ni

import android.content.Context

object SecurityProviderInstaller {
    fun install(context: Context) {
    }
}
