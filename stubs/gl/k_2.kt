// Stand-in for Firebase In-App Messaging's entry point (not served by any registry here), under the
// obfuscated name gl.k_2 the app uses: b builds the callbacks of a shown message, e_3 is the display
// component, null until one is set.
package gl

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import ql.DisplayCallbacksFactory

class k_2(@JvmField val b: DisplayCallbacksFactory) {
    @JvmField
    var e_3: FirebaseInAppMessagingDisplay? = null
}
