/*
 * Builds a rolling-file logging tree. build() joins dir and filename into one path, opens a
 * java.util.logging FileHandler on it with the size, count and append settings below, and wraps
 * the logger, handler and path in a RollingFileTree. dir must be set before build() is called; the
 * other settings are fixed. equals, hashCode and toString cover the same six fields, so two
 * builders with equal dir and priority are equal and hash alike.
 */
package logging

import app.logging2.MessageFormatter
import java.io.IOException
import java.util.logging.FileHandler
import java.util.logging.Level

class RollingFileBuilder {
    /**
     * "%g" is the FileHandler pattern token for the generation number, so with fileLimit 3
     * rotation yields ccl0.log, ccl1.log and ccl2.log.
     */
    val filename = "ccl%g.log"
    var dir: String? = null
    var priority = 0
    /**
     * Byte limit for each file before FileHandler rotates to the next generation.
     */
    val sizeLimit = 500 * 1000
    val fileLimit = 3
    val appendToFile = true

    @Throws(NullPointerException::class, IOException::class)
    fun build(): RollingFileTree {
        val dirPath = dir ?: throw NullPointerException("Dir cannot be null")

        // Joins the trimmed parts so that exactly one "/" separates them
        val builder = StringBuilder()
        var endsWithSlash = false
        for (part in arrayOf(dirPath, filename)) {
            val segment = part.trim { it <= ' ' }
            if (builder.isEmpty()) {
                builder.append(segment)
                // Example: dir "/data/logs/" ends with a slash, so "ccl%g.log" is appended
                // directly, giving "/data/logs/ccl%g.log"; with "/data/logs", the last branch
                // inserts the slash instead.
                endsWithSlash = segment.endsWith("/")
            } else if (segment.isNotEmpty()) {
                if (endsWithSlash) {
                    // A lone "/" segment adds nothing, and only one leading slash is dropped.
                    if (segment.startsWith("/")) {
                        if (segment.length > 1) {
                            builder.append(segment.substring(1))
                        }
                    } else {
                        builder.append(segment)
                    }
                } else if (segment.startsWith("/")) {
                    builder.append(segment)
                } else {
                    builder.append("/")
                    builder.append(segment)
                }
                endsWithSlash = segment.endsWith("/")
            }
        }
        val filePath = builder.toString()

        val logger = RollingFileLogger()
        logger.level = Level.ALL
        val count = logger.handlers.count()
        // FileHandler opens the file at once and throws IOException when it cannot, which build()
        // declares.
        val handler = when (count == 0) {
            true -> FileHandler(filePath, sizeLimit, fileLimit, appendToFile).also { fileHandler ->
                fileHandler.formatter = MessageFormatter()
                logger.addHandler(fileHandler)
            }
            else -> logger.handlers[0] as FileHandler
        }
        // Keeps records from being passed on to parent handlers.
        logger.useParentHandlers = false
        return RollingFileTree(logger, handler, filePath, fileLimit)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RollingFileBuilder) return false
        if (filename != other.filename) return false
        if (dir != other.dir) return false
        if (priority != other.priority) return false
        if (sizeLimit != other.sizeLimit) return false
        if (fileLimit != other.fileLimit) return false
        return appendToFile == other.appendToFile
    }

    override fun hashCode(): Int {
        var result = 31 * filename.hashCode()
        result = 31 * (result + (dir?.hashCode() ?: 0))
        result = 31 * (result + priority)
        result = 31 * (result + sizeLimit)
        result = 31 * (result + fileLimit)
        result += if (appendToFile) 1 else 0
        return result
    }

    override fun toString(): String {
        return "Builder(filename=" + filename + ", dir=" + dir + ", priority=" + priority + ", sizeLimit=" + sizeLimit + ", fileLimit=" + fileLimit + ", appendToFile=" + appendToFile + ")"
    }
}
