/*
 * Result handler for sending the chat push token: success is ignored and failure is only logged
 * under the ZDPUSH tag.
 */
package support.chat

import android.util.Log
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback

internal class PushTokenCallback : ZendeskCallback<Void>() {
    override fun onSuccess(success: Void?) {
        // no-op
    }

    override fun onError(error: ErrorResponse?) {
        Log.e("ZDPUSH", "failed to send push token")
    }
}
