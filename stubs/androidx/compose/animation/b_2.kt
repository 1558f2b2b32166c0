// Stand-in for a Firebase In-App Messaging stream callback (not served by any registry here), under the
// obfuscated name androidx.compose.animation.b_2 the app uses: logs a failed read of the shown campaigns.
package androidx.compose.animation

import android.util.Log
import io.reactivex.functions.Consumer

class b_2 : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.w("FIAM.Headless", "Impressions store read fail: " + error.message)
    }
}
