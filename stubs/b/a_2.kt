// Stand-in for a Firebase In-App Messaging stream callback (not served by any registry here), under the
// obfuscated name b.a_2 the app uses: logs that the campaigns came from the cache.
package b

import android.util.Log
import io.reactivex.functions.Consumer

class a_2 : Consumer<Any?> {
    override fun accept(response: Any?) {
        Log.d("FIAM.Headless", "Fetched from cache")
    }
}
