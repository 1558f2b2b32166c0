package app.logging

import logging.AppLogger

// Drops every log message.
internal class SilentLogTree : AppLogger.Tree() {
    /**
     * Tag, priority and throwable are ignored too.
     */
    override fun log(tag: String?, priority: Int, message: String, t: Throwable?) {
    }
}
