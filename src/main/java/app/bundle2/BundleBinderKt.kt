/*
 * Stores an IBinder, which may be null, in a Bundle under the given key.
 */
package app.bundle2

import android.os.Bundle
import android.os.IBinder

fun putBinder(bundle: Bundle, key: String, binder: IBinder?) {
    bundle.putBinder(key, binder)
}
