/*
 * Enumerates poll layouts with their JSON strings, plus a Gson TypeAdapter mapping between them. A
 * null value writes as "unsupported", and an unknown or missing value reads as UNSUPPORTED.
 */
package com.alsabex.selfcare.ui.bonus.pollgame

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

enum class PollType(val type: String){
    GRID("grid"), HYPE("hype"), MARKETING("marketing"), UNSUPPORTED("unsupported");

    class Adapter : TypeAdapter<PollType>() {
        @Throws(IOException::class)
        override fun write(out: JsonWriter, value: PollType?) {
            out.value((value ?: UNSUPPORTED).type)
        }

        @Throws(IOException::class)
        override fun read(reader: JsonReader): PollType {
            // hasNext is false at the end of an object, array or document; then nothing is
            // consumed and UNSUPPORTED is returned.
            if (reader.hasNext()) {
                val v = reader.nextString()
                // Matching is case-sensitive: "Grid" is sent to the crash reporter and falls
                // through to UNSUPPORTED.
                when (v) {
                    GRID.type -> return GRID
                    HYPE.type -> return HYPE
                    MARKETING.type -> return MARKETING
                    else -> crash.CrashReporter.getInstance()
                        .recordException(IllegalArgumentException("Unsupported poll type: $v"))
                }
            }
            return UNSUPPORTED
        }
    }
}
