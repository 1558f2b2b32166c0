package logging

/** Logs [message] as an error through AppLogger. */
fun logE(message: String?) = AppLogger.e(message)
