package support.chat

import android.util.Log
import mo.a_2
import mo.f_2

internal class PushTokenCallback : f_2<Void>() {
    override fun onSuccess(success: Void?) {
        // no-op
    }

    /**
     * Failure is only logged, and the token is not retried here.
     */
    override fun onError(error: a_2?) {
        Log.e("ZDPUSH", "failed to send push token")
    }
}
