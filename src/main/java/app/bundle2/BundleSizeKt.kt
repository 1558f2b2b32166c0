/*
 * Store a Size or SizeF, either of which may be null, in a Bundle under the given key.
 */
package app.bundle2

import android.os.Bundle
import android.util.Size
import android.util.SizeF

fun putSize(bundle: Bundle, key: String, s: Size?) {
    bundle.putSize(key, s)
}

fun putSizeF(bundle: Bundle, key: String, s: SizeF?) {
    bundle.putSizeF(key, s)
}
