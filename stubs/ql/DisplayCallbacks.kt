// Stand-ins for Firebase In-App Messaging's display callbacks (not served by any registry here), under
// the obfuscated names the app uses. The campaign service is not rebuilt: the collaborators are held
// as given and the callbacks report nothing.
package ql

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.installations.FirebaseInstallationsApi
import java.util.concurrent.Executor
import ul.h_2

/** The collaborators every shown message's callbacks share; f logs the message's metrics. */
class DisplayCallbacksFactory(
    @JvmField val a: Any?,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: s0_2,
    @JvmField val g: Any?,
)

/** The callbacks of one shown message h, fired by trigger i. */
class t_2(
    @JvmField val a: Any?,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: s0_2,
    @JvmField val g: Any?,
    @JvmField val h: h_2,
    @JvmField val i: String,
) : FirebaseInAppMessagingDisplayCallbacks

/** Logs a message's metrics: c the installation ids, f the app's listeners, g the executor. */
class s0_2(
    @JvmField val c: FirebaseInstallationsApi,
    @JvmField val f: l_2,
    @JvmField val g: Executor,
) {
    /** Logs event for message. The metrics service is not rebuilt: nothing is sent. */
    fun c(message: h_2, event: String, isConversion: Boolean) {}

    /** Takes each engagement metric, serialized, on to the transport that sends it. */
    fun interface b_2 {
        fun b(bytes: ByteArray)
    }

    companion object {
        /** Whether an action leads anywhere: it has a non-empty URL. */
        @JvmStatic
        fun b(action: Action?): Boolean = !action?.actionUrl.isNullOrEmpty()
    }
}
