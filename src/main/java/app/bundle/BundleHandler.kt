/*
 * Contract for handling a keyed, possibly null Bundle, reporting the outcome as a Boolean.
 */
package app.bundle

import android.os.Bundle

interface BundleHandler {
  fun handle(key: String, bundle: Bundle?): Boolean
}
