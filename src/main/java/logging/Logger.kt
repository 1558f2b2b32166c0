package logging

/**
 * The app's logger under a second name: each call goes to AppLogger.
 */
object Logger {

    @JvmStatic
    fun tag(tag: String?): AppLogger.TagLogger = AppLogger.tag(tag)

    @JvmStatic
    fun warn(message: String?, vararg args: Any?) = AppLogger.warn(message, *args)

    @JvmStatic
    fun error(message: String?, vararg args: Any?) = AppLogger.error(message, *args)
}
