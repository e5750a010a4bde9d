/*
 * Converts JSON arrays to and from Java arrays whose component type is known only at runtime.
 * ARRAY_FACTORY accepts unannotated array classes and generic array types, resolves an adapter for
 * the element type and wraps the new adapter with nullSafe. fromJson collects elements in a list
 * first, because the length is unknown until the array ends. It then copies them into an array
 * created reflectively.
 */
package app.json.adapters;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import json.Util;

public final class ObjectArrayJsonAdapter extends JsonAdapter<Object> {

    public static final Factory ARRAY_FACTORY = new Factory() {
        @Override
        public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
            Type elementType;
            // A generic array such as List<String>[] yields its generic component. For a plain
            // Class, getComponentType returns null unless the class is an array, and that null
            // makes the factory decline.
            if (type instanceof GenericArrayType) {
                elementType = ((GenericArrayType) type).getGenericComponentType();
            } else if (type instanceof Class) {
                elementType = ((Class<?>) type).getComponentType();
            } else {
                elementType = null;
            }

            if (elementType == null) {
                return null;
            }

            if (!annotations.isEmpty()) {
                return null;
            }

            // Array.newInstance later needs this raw class, for example List for List<String>[].
            Class<?> elementClass = Types.getRawType(elementType);
            JsonAdapter<Object> elementAdapter = moshi.adapter(elementType, Util.NO_ANNOTATIONS, null);

            return new ObjectArrayJsonAdapter(elementClass, elementAdapter).nullSafe();
        }
    };

    public final Class<?> componentType;
    public final JsonAdapter<Object> elementAdapter;

    public ObjectArrayJsonAdapter(Class<?> componentType, JsonAdapter<Object> elementAdapter) {
        this.componentType = componentType;
        this.elementAdapter = elementAdapter;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        List<Object> list = new ArrayList<>();

        reader.beginArray();
        while (reader.hasNext()) {
            list.add(elementAdapter.fromJson(reader));
        }
        reader.endArray();

        Object array = Array.newInstance(componentType, list.size());

        for (int i = 0; i < list.size(); i++) {
            // For a primitive component type, Array.set unwraps each boxed value, and a null
            // element makes it throw IllegalArgumentException.
            Array.set(array, i, list.get(i));
        }

        return array;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writer.beginArray();

        for (int i = 0, length = Array.getLength(value); i < length; i++) {
            elementAdapter.toJson(writer, Array.get(value, i));
        }

        writer.endArray();
    }

    @Override
    public String toString() {
        return elementAdapter + ".array()";
    }
}
