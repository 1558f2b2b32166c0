package app.util

import android.util.Log
import io.reactivex.functions.Consumer

/** Logs a failed read of the stored rate limits; the stream goes on as not limited. */
class BuilderUtil : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.e("BuilderUtil", "Rate limits read failed: " + t.message)
    }
}
