package com.alsabex.selfcare.repo.network

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads values declared as baseType by the label in each JSON object's "type" field: the class
 * registered under that label is read, with the field left in place for the classes that keep it.
 * A label with no registered class fails with JsonParseException. Values are written as their own
 * class.
 */
class RuntimeTypeAdapterFactory<B : Any>(private val baseType: Class<B>) : TypeAdapterFactory {
    private val subtypes = LinkedHashMap<String, Class<out B>>()

    fun registerSubtype(subtype: Class<out B>, label: String): RuntimeTypeAdapterFactory<B> {
        subtypes[label] = subtype
        return this
    }

    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        if (type.rawType != baseType) return null
        val factory = this
        return object : TypeAdapter<R>() {
            override fun read(reader: JsonReader): R {
                val tree = JsonParser.parseReader(reader).asJsonObject
                val label = tree.get("type")?.asString
                val subtype = subtypes[label]
                    ?: throw JsonParseException("No ${baseType.simpleName} is registered for type $label")
                @Suppress("UNCHECKED_CAST")
                return gson.getDelegateAdapter(factory, TypeToken.get(subtype)).fromJsonTree(tree) as R
            }

            override fun write(out: JsonWriter, value: R) {
                @Suppress("UNCHECKED_CAST")
                (gson.getDelegateAdapter(factory, TypeToken.get((value as Any).javaClass)) as TypeAdapter<Any>).write(out, value)
            }
        }.nullSafe()
    }
}
