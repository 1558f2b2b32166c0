/*
 * Passes a caller-built Intent through unchanged and returns the raw result code and data Intent
 * as an ActivityResult.
 */
package app.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

internal class IntentPassthroughContract : ActivityResultContract<Intent, ActivityResult>() {
    override fun createIntent(context: Context, input: Intent): Intent {
        // The input Intent is returned as is, so any extras or flags the caller set go out
        // untouched.
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
        ActivityResult(resultCode, intent)
}
