package app.logging2

import java.util.logging.Formatter
import java.util.logging.LogRecord

/**
 * A Java log formatter that only prints the message of LogRecord.
 */
internal class MessageFormatter : Formatter() {
    override fun format(record: LogRecord): String {
        // Only the raw message: no level, timestamp or line separator, and parameters aren't
        // substituted.
        return record.message
    }
}
