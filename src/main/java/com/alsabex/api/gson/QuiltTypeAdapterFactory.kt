package com.alsabex.api.gson

import androidx.annotation.Keep
import logging.AppLogger
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.Streams
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.util.LinkedHashMap

/**
 * Adapts values whose runtime type may differ from their declaration type. This
 * is necessary when a field's type is not the same type that GSON should create
 * when deserializing that field. For example, consider these types:
 * <pre>   `
 * abstract class Shape {
 *   int x;
 *   int y;
 * }
 * class Circle extends Shape {
 *   int radius;
 * }
 * class Rectangle extends Shape {
 *   int width;
 *   int height;
 * }
 * class Diamond extends Shape {
 *   int width;
 *   int height;
 * }
 * class Drawing {
 *   Shape bottomShape;
 *   Shape topShape;
 * }
 * `</pre>
 * <p>Without additional type information, the serialized JSON is ambiguous. Is
 * the bottom shape in this drawing a rectangle or a diamond? <pre>   `
 * {
 * "bottomShape": {
 * "width": 10,
 * "height": 5,
 * "x": 0,
 * "y": 0
 * },
 * "topShape": {
 * "radius": 2,
 * "x": 4,
 * "y": 1
 * }
 * }`</pre>
 * This class addresses this problem by reading a type field from the JSON
 * when it is deserialized and delegating to the subtype registered for its label: <pre>   `
 * {
 * "bottomShape": {
 * "type": "Diamond",
 * "width": 10,
 * "height": 5,
 * "x": 0,
 * "y": 0
 * },
 * "topShape": {
 * "type": "Circle",
 * "radius": 2,
 * "x": 4,
 * "y": 1
 * }
 * }`</pre>
 * Both the type field name ({@code "type"}) and the type labels ({@code
 * "Rectangle"}) are configurable.
 */
@Keep
@Suppress("UNCHECKED_CAST")
class QuiltTypeAdapterFactory<T> private constructor (
    private val baseType: Class<*>,
    private val typeFieldName: String
) : TypeAdapterFactory {
    /**
     * Both maps are filled together by registerSubtype, so each label has one subtype and each
     * subtype has one label.
     */
    private val labelToSubtype: MutableMap<String, Class<out T>> = LinkedHashMap()
    private val subtypeToLabel: MutableMap<Class<out T>, String> = LinkedHashMap()

    /**
     * Registers `type` identified by `label`. Labels are case
     * sensitive.
     *
     * @throws IllegalArgumentException if either `type` or
     * `label` have already been registered on this type adapter.
     */
    fun registerSubtype(type: Class<out T>, label: String): QuiltTypeAdapterFactory<T?> {
        // Rejecting a repeat of either the type or the label keeps the two maps one-to-one.
        require(!(subtypeToLabel.containsKey(type) || labelToSubtype.containsKey(label))) { "types and labels must be unique" }
        labelToSubtype[label] = type
        subtypeToLabel[type] = label
        return this as QuiltTypeAdapterFactory<T?>
    }

    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Only the exact base class matches. Its subclasses and all other types are left to other
        // factories.
        if (type.getRawType() != baseType) {
            return null
        }
        // Delegates are resolved when this runs, so subtypes registered afterwards are not known
        // to the returned adapter.
        val labelToDelegate: MutableMap<String, TypeAdapter<Any?>> = LinkedHashMap()
        val subtypeToDelegate: MutableMap<Class<out T>, TypeAdapter<Any?>> = LinkedHashMap()
        for (entry in labelToSubtype.entries) {
            // getDelegateAdapter skips this factory, so each subtype gets its ordinary adapter
            // instead of coming back here.
            val delegate =
                gson.getDelegateAdapter(this, TypeToken.get(entry.value)) as TypeAdapter<Any?>
            labelToDelegate[entry.key] = delegate
            subtypeToDelegate[entry.value] = delegate
        }
        // nullSafe handles JSON null and null values, so read and write only see non-null input.
        return object : TypeAdapter<R>() {
            override fun read(reader: JsonReader): R? {
                val json = Streams.parse(reader)
                // asJsonObject throws if the value is not an object. Removing the type field keeps
                // it from reaching the subtype's adapter.
                val labelJsonElement = json.asJsonObject.remove(typeFieldName)
                if (labelJsonElement == null) {
                    throw JsonParseException("cannot deserialize $baseType because it does not define a field named $typeFieldName")
                }
                // asString fails if the type field is not a primitive value.
                val label = labelJsonElement.asString
                val delegate = labelToDelegate[label]
                // An unregistered label yields null instead of failing the whole parse.
                if (delegate == null) {
                    AppLogger.error(
                        "Cannot deserialize $baseType subtype named $label; \n|                       did you forget to register a subtype?"
                    )
                    return null
                }

                // this cast is safe because R... is the T we compared to, earlier.
                return try {
                    delegate.read(JsonTreeReader(json)) as R
                } catch (e: IOException) {
                    throw JsonIOException(e)
                }
            }

            override fun write(outJson: JsonWriter, value: R) {
                // The lookup is by exact runtime class, so a subclass of a registered subtype
                // finds no delegate.
                val srcType: Class<*> = (value!!::class.java as Class<T>)
                val delegate = subtypeToDelegate[srcType]
                if (delegate == null) {
                    AppLogger.warn("Unable to serialize ${srcType.simpleName}, writing null")
                    outJson.nullValue()
                } else {
                    val tree = delegate.toJsonTree(value).asJsonObject
                    tree.addProperty(typeFieldName, subtypeToLabel[srcType])
                    Streams.write(tree, outJson)
                }
            }
        }.nullSafe()
    }

    companion object {
        /**
         * Creates a new runtime type adapter using for `baseType` using
         * `typeFieldName` as the type field name. Type field names are case sensitive.
         */
        @JvmStatic
        fun <T> of(baseType: Class<T>, typeFieldName: String): QuiltTypeAdapterFactory<T?> {
            return QuiltTypeAdapterFactory(baseType, typeFieldName)
        }

        /**
         * Creates a new runtime type adapter for `baseType` using `"type"` as
         * the type field name.
         */
        @JvmStatic
        fun <T> of(baseType: Class<T>): QuiltTypeAdapterFactory<T?> {
            return QuiltTypeAdapterFactory(baseType, "type")
        }
    }
}
