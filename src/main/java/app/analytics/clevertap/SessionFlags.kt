package app.analytics.clevertap

/** Holds whether CleverTap's first request of this install is still to be sent. */
object SessionFlags {
    @JvmStatic
    var initialised: Boolean = false
}
