package com.alsabex.selfcare.v2.sphere.service.gson

import android.content.Context
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * The wallet service spells its enums by their key ("pending_activation", "male"): an enum of
 * the wallet models that holds a String key is read and written by that key. A key the app does
 * not know reads as the enum's UNKNOWN constant where it has one, else as null.
 */
@Suppress("UNUSED_PARAMETER")
class SphereTypeAdapterFactory(context: Context) : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val raw = type.rawType
        if (!raw.isEnum || !raw.name.startsWith(MODEL_PACKAGE)) return null
        val keyGetter = try {
            raw.getMethod("getKey").takeIf { it.returnType == String::class.java }
        } catch (e: NoSuchMethodException) {
            null
        } ?: return null
        val constants = raw.enumConstants.associateBy { keyGetter.invoke(it) as String }
        val unknown = raw.enumConstants.firstOrNull { (it as Enum<*>).name == "UNKNOWN" }

        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                if (value == null) out.nullValue() else out.value(keyGetter.invoke(value) as String)
            }

            override fun read(reader: JsonReader): T? {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return null
                }
                return (constants[reader.nextString()] ?: unknown) as T?
            }
        }
    }

    private companion object {
        const val MODEL_PACKAGE = "com.alsabex.selfcare.v2.sphere.service.model."
    }
}
