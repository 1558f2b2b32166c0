package app.network3

import android.content.Context
import android.media.SoundPool
import android.os.Handler
import android.os.Looper

/**
 * The app's alert sound: the application sets the context, the pool and the sound's resource, then
 * posts a SoundPlayerTask on the handler to load it.
 */
class SoundPlayer private constructor() {
    @JvmField
    var context: Context? = null
    var soundPool: SoundPool? = null
    var soundResId: Int = 0

    /** The loaded sound's id in the pool, 0 until SoundPlayerTask has run. */
    var soundId: Int = 0

    val handler = Handler(Looper.getMainLooper())

    object Holder {
        @JvmField
        val instance = SoundPlayer()
    }
}
