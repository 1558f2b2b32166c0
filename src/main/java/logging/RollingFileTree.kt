/*
 * Writes log calls to the rolling file as single-line entries from LogEntryFactory. Priority 15
 * carries a JSON object stored under "network", other priorities store the message under the tag,
 * and a throwable adds a separate entry with its stack trace. Below Android WARN, only tags
 * starting with "Watchman-" get through.
 */
package logging

import android.util.Log
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import app.logging2.LogEntryFactory
import com.google.gson.stream.JsonReader
import java.io.IOException
import java.io.StringReader
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.Logger

class RollingFileTree(logger: RollingFileLogger, fileHandler: FileHandler, val filePath: String, val fileLimit: Int) : AppLogger.Tree() {
    val logger: Logger = logger

    public override fun log(tag: String?, priority: Int, message: String, t: Throwable?) {
        // ERROR maps to SEVERE and 15 to INFO; every other priority, WARN included, maps to
        // FINEST.
        val level = when (priority) {
            Log.ERROR -> Level.SEVERE
            15 -> Level.INFO
            else -> Level.FINEST
        }
        // Below WARN only "Watchman-" tags are written
        if (priority < Log.WARN && tag?.startsWith("Watchman-") != true) return

        when (priority) {
            15 -> {
                val logEntry = LogEntryFactory.createLogEntry(priority)
                // The message must be exactly one JSON document
                val reader = StringReader(message)
                // A parse failure is rethrown out of log, so nothing is written for that call, not
                // even the throwable.
                val element = try {
                    val jsonReader = JsonReader(reader)
                    val parsed = JsonParser.parseReader(jsonReader)
                    // Content after the first value throws, unless parsed is a JsonNull.
                    if (parsed !is JsonNull && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw JsonSyntaxException("Did not consume the entire document.")
                    }
                    parsed
                } catch (e: MalformedJsonException) {
                    throw JsonSyntaxException(e)
                } catch (e: IOException) {
                    throw JsonIOException(e)
                } catch (e: NumberFormatException) {
                    throw JsonSyntaxException(e)
                }
                // asJsonObject throws when the message is a JSON array, primitive or null, e.g.
                // "[1]".
                logEntry.add("network", element.asJsonObject)
                logger.log(level, "${logEntry}\n")
            }
            else -> {
                // A null, empty or blank tag becomes the key "Unknown".
                val tagNameFromApp = (tag ?: "").takeIf { it.isNotBlank() } ?: "Unknown"
                val logEntry = LogEntryFactory.createLogEntry(priority).apply {
                    addProperty(tagNameFromApp, message)
                }
                logger.log(level, "${logEntry}\n")
            }
        }
        if (t != null) {
            // Written as its own entry at the same level, after the message entry.
            val logEntry = LogEntryFactory.createLogEntry(priority).apply {
                addProperty("exception", t.stackTraceToString())
            }
            logger.log(level, "${logEntry}\n")
        }
    }
}
