/*
 * Gson adapter that reads a numeric token as epoch seconds and otherwise tries the token as an
 * ISO-8601 instant string. Any token that is neither ends in JsonParseException. Writing drops
 * sub-second precision, so an Instant at 90.5 seconds is written as 90.
 */
package com.alsabex.selfcare.core.gson

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.time.Instant

/**
 * A Gson type adapter that reads [Instant] objects from epoch seconds or ISO 8601 strings
 * and writes them as epoch seconds.
 */
class JavaInstantTypeAdapter : TypeAdapter<Instant>() {

    @Throws(IOException::class)
    override fun read(_in: JsonReader): Instant {
        // A JSON null token still counts as a next value, so it passes this check. nextString then
        // throws, and the reader fails with "Invalid date: null".
        if (!_in.hasNext()) throw JsonParseException("Date must not be null!")

        if (_in.peek() == JsonToken.NUMBER) {
            // nextLong throws for a fractional number such as 1.5, and that exception is not
            // caught here.
            return Instant.ofEpochSecond(_in.nextLong())
        }

        val text: String? = try {
            _in.nextString()
        } catch (ex: Exception) {
            null
        }

        if (text != null) {
            try {
                // Instant.parse needs a UTC or offset designator, so a plain local date-time
                // string falls through to the exception below.
                return Instant.parse(text)
            } catch (e: Exception) { /* Do nothing */
            }
        }

        throw JsonParseException("Invalid date: " + text)
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, instant: Instant?) {
        // A null Instant is rejected rather than written as a JSON null.
        if (instant == null) throw JsonSyntaxException("Date must not be null!")

        out.value(instant.epochSecond)
    }
}
