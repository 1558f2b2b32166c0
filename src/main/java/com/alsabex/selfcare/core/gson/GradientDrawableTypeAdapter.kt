/*
 * Read-only Gson adapter that builds a GradientDrawable from a JSON object, using only the
 * "orientation" and "colors" keys and skipping any other key. It returns null when any color fails
 * to parse, and also when the reader throws, after logging the message. Writing always throws, so
 * a registered adapter only supports deserialization.
 */
package com.alsabex.selfcare.core.gson

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import logging.AppLogger
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class GradientDrawableTypeAdapter : TypeAdapter<GradientDrawable>() {

    override fun write(out: JsonWriter, value: GradientDrawable?) {
        throw UnsupportedOperationException("Cannot write to json")
    }

    override fun read(_in: JsonReader): GradientDrawable? {
        return try {
            val drawable = GradientDrawable()
            var invalid = false

            // A value that is not an object makes beginObject throw, which the outer catch turns
            // into a logged null.
            _in.beginObject()
            while (_in.hasNext()) {
                when (_in.nextName()) {
                    "orientation" -> {
                        val value = _in.nextString()
                        // Any other orientation string leaves the default orientation of a new
                        // GradientDrawable unchanged.
                        if (value == "horizontal") {
                            drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                        }
                    }

                    "colors" -> {
                        _in.beginArray()
                        val colors = ArrayList<Int>()
                        while (_in.hasNext()) {
                            // nextString has already consumed the entry when parseColor throws, so
                            // the loop keeps reading and endArray still lines up; for
                            // ["#FF0000","bogus"] the drawable gets one color but read returns
                            // null.
                            try {
                                colors.add(Color.parseColor(_in.nextString()))
                            } catch (e: IllegalArgumentException) {
                                // An unparsable color aborts the whole gradient
                                invalid = true
                            }
                        }
                        val colorsArray = colors.toIntArray()
                        drawable.colors = colorsArray
                        _in.endArray()
                    }

                    else -> _in.skipValue()
                }

            }
            _in.endObject()
            // The check comes after endObject, so even a rejected gradient has been fully consumed
            // from the stream.
            if (invalid) null else drawable
        } catch (e: Exception) {
            // We log and ignore parsing errors here
            AppLogger.logError("Unable to parse gradient, caused by: ${e.message}")
            null
        }
    }
}
