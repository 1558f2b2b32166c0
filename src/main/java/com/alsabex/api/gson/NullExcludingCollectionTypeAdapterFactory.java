package com.alsabex.api.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Collection;
import java.util.Collections;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Collection type adapter factory that filters out null values
 * during serialization and also deserialization.
 */
public final class NullExcludingCollectionTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * The empty instance-creator map means collections are built by Gson's own rules: a no-arg
     * constructor, or a default implementation for an interface such as List.
     */
    public final ConstructorConstructor constructorConstructor;

    public NullExcludingCollectionTypeAdapterFactory() {
        constructorConstructor = new ConstructorConstructor(Collections.emptyMap(), false);
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type type = typeToken.getType();

        Class<? super T> rawType = typeToken.getRawType();
        // Non-collections return null, so other factories handle them. Raw collection types are
        // accepted too; their element type resolves to Object.
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }

        Type elementType = $Gson$Types.getCollectionElementType(type, rawType);
        TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
        ObjectConstructor<T> constructor = constructorConstructor.get(typeToken);

        @SuppressWarnings({"unchecked", "rawtypes"})
        TypeAdapter<T> result = new Adapter(gson, elementType, elementTypeAdapter, constructor);
        return result;
    }

    /**
     * A null collection maps to JSON null and back. Null elements are dropped in both directions,
     * so [a, null, b] round-trips to [a, b]; sizes can shrink.
     */
    public static final class Adapter<E> extends TypeAdapter<Collection<E>> {
        public final TypeAdapter<E> elementTypeAdapter;
        public final ObjectConstructor<? extends Collection<E>> objectConstructor;

        public Adapter(Gson context, Type elementType,
                       TypeAdapter<E> elementTypeAdapter,
                       ObjectConstructor<? extends Collection<E>> objectConstructor) {
            this.elementTypeAdapter =
                    new TypeAdapterRuntimeTypeWrapper<E>(context, elementTypeAdapter, elementType);
            this.objectConstructor = objectConstructor;
        }

        @Override
        public final Collection<E> read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            // A fresh collection is built on every call, so results never share state.
            Collection<E> collection = objectConstructor.construct();
            in.beginArray();
            while (in.hasNext()) {
                E instance = elementTypeAdapter.read(in);
                if (instance != null) { // skip null elements
                    collection.add(instance);
                }
            }
            in.endArray();
            return collection;
        }

        @Override
        public final void write(JsonWriter out, Collection<E> collection) throws IOException {
            if (collection == null) {
                out.nullValue();
                return;
            }

            out.beginArray();
            for (E element : collection) {
                if (element != null) { // skip null elements
                    elementTypeAdapter.write(out, element);
                }
            }
            out.endArray();
        }
    }

    /**
     * Reading always goes to the delegate; the runtime type only changes which adapter serializes.
     */
    public static final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
        public final Gson context;
        public final TypeAdapter<T> delegateAdapter;
        public final Type runtimeType;

        public TypeAdapterRuntimeTypeWrapper(Gson context, TypeAdapter<T> delegateAdapter, Type runtimeType) {
            this.context = context;
            this.delegateAdapter = delegateAdapter;
            this.runtimeType = runtimeType;
        }

        @Override
        public final T read(JsonReader in) throws IOException {
            return delegateAdapter.read(in);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public final void write(JsonWriter out, T value) throws IOException {
            // Order of preference for choosing type adapters
            // First preference: a type adapter registered for the runtime type
            // Second preference: a type adapter registered for the declared type
            // Third preference: reflective type adapter for the runtime type (delegate)
            // Fourth preference: reflective type adapter for the declared type

            TypeAdapter chosen = delegateAdapter;
            // Use the runtime type of the value if it is more specific
            Type runtimeType = this.runtimeType;
            // Object, a type variable or any plain Class gives way to the value's concrete class.
            // A parameterized declared type such as List<String> is kept, so its type arguments
            // are not lost.
            if (value != null
                    && (runtimeType == Object.class || runtimeType instanceof TypeVariable<?> || runtimeType instanceof Class<?>)) {
                runtimeType = value.getClass();
            }
            // When the value is exactly the declared class, getClass() equals the field. The
            // delegate is then used without a lookup.
            if (runtimeType != this.runtimeType) {
                TypeAdapter runtimeTypeAdapter = context.getAdapter(TypeToken.get(runtimeType));
                if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                    // The user registered a type adapter for the runtime type, so we will use that
                    chosen = runtimeTypeAdapter;
                } else if (!(delegateAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                    // The user registered a type adapter for Base class, so we prefer it over the
                    // reflective type adapter for the runtime type
                    chosen = delegateAdapter;
                } else {
                    // Use the type adapter for runtime type
                    chosen = runtimeTypeAdapter;
                }
            }
            chosen.write(out, value);
        }
    }
}
