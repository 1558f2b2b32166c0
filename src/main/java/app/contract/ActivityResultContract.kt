/*
 * Defines how an input becomes a launch Intent and how a result code plus an Intent become an
 * output.
 */
package app.contract

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I : Any?, O : Any?> {

    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    class SynchronousResult<out T>(@JvmField val value: T)

    /**
     * The default of null means no result is available without launching.
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null
}
