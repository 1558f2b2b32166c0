/*
 * Builds a JSON log entry holding the current time, the calling thread's name and a short level
 * label. The label comes from Android log priority constants through a lookup table that is filled
 * once, when the object initializes.
 */
package app.logging2

import android.util.Log
import android.util.SparseArray
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.Date

object LogEntryFactory {
    private val levelNames = SparseArray<String>()
    private val gson = Gson()

    init {
        levelNames.append(15, "N: ")
        levelNames.append(Log.VERBOSE, "V")
        levelNames.append(Log.DEBUG, "D")
        levelNames.append(Log.INFO, "I")
        levelNames.append(Log.WARN, "W")
        levelNames.append(Log.ERROR, "E")
        levelNames.append(Log.ASSERT, "WTF")
    }


    /**
     * Looks up the name of the given log level and returns a [JsonObject] entry with timestamp, thread and level.
     */
    fun createLogEntry(level: Int): JsonObject  {
        // A priority missing from the table, such as 42, gives "U".
        val levelName = (levelNames[level] ?: "U") as String

        val entry = JsonObject()
        entry.addProperty("timestamp", Date().toString())
        entry.addProperty("thread",Thread.currentThread().name)
        entry.addProperty("level", levelName)

        return entry
    }

}
