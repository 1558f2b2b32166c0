package com.alsabex.selfcare.core.gson

import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException

/**
 * A Gson type adapter that reads [ZonedDateTime] objects from ISO 8601 strings with an offset or
 * zone (as the wallet service sends them), or from epoch seconds in the device's zone, and writes
 * them as ISO 8601 strings.
 */
class JavaZonedDateTimeTypeAdapter : TypeAdapter<ZonedDateTime>() {

    @Throws(IOException::class)
    override fun read(_in: JsonReader): ZonedDateTime? {
        return when (_in.peek()) {
            JsonToken.NULL -> null.also { _in.nextNull() }
            JsonToken.NUMBER -> ZonedDateTime.ofInstant(Instant.ofEpochSecond(_in.nextLong()), ZoneId.systemDefault())
            else -> _in.nextString().let {
                try {
                    ZonedDateTime.parse(it)
                } catch (e: DateTimeParseException) {
                    throw JsonParseException("Invalid date: $it", e)
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: ZonedDateTime?) {
        if (value == null) out.nullValue() else out.value(value.toString())
    }
}
