package app.dispatch

import android.graphics.Typeface

/** Holds the callback that ActionRunnable and SettingsActionRunnable (kind 0) deliver to. */
object PollCardHolder {
    interface Callback {
        /** The typeface that was loaded (ActionRunnable). */
        fun onTypefaceLoaded(typeface: Typeface)

        /** The index that was selected (SettingsActionRunnable). */
        fun onIndexSelected(index: Int)
    }
}
