/*
 * Reads and writes JSON arrays as Java collections. FACTORY picks a list or set adapter for
 * unannotated List, Collection or Set types, gets an element adapter from moshi, and wraps the
 * result with nullSafe. Subclasses supply the empty collection through newCollection. fromJson
 * fills that collection in array order, and toJson writes each element through the same element
 * adapter.
 */
package app.json.adapters;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import json.Util;

public abstract class CollectionJsonAdapter<C extends Collection<T>, T> extends JsonAdapter<C> {
    public static final Factory FACTORY = new Factory() {
        @Override
        public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
            Class<?> rawType = Types.getRawType(type);

            // Any annotation on the requested type makes this factory decline by returning null.
            if (!annotations.isEmpty()) {
                return null;
            }

            // Collection and List both map to the list adapter. Other raw types, such as
            // ArrayList, fall through to null.
            if (rawType == List.class || rawType == Collection.class) {
                Type elementType = Types.collectionElementType(type);
                JsonAdapter<Object> elementAdapter = moshi.adapter(elementType, Util.NO_ANNOTATIONS, null);
                return new ListJsonAdapter(elementAdapter).nullSafe();
            } else if (rawType == Set.class) {
                Type elementType = Types.collectionElementType(type);
                JsonAdapter<Object> elementAdapter = moshi.adapter(elementType, Util.NO_ANNOTATIONS, null);
                return new SetJsonAdapter(elementAdapter).nullSafe();
            }

            return null;
        }
    };

    public final JsonAdapter<T> elementAdapter;

    public CollectionJsonAdapter(JsonAdapter<T> elementAdapter) {
        this.elementAdapter = elementAdapter;
    }

    public abstract C newCollection();

    @Override
    public C fromJson(JsonReader reader) throws IOException {
        C result = newCollection();
        reader.beginArray();
        // An empty JSON array yields the collection from newCollection with nothing added.
        while (reader.hasNext()) {
            result.add(elementAdapter.fromJson(reader));
        }
        reader.endArray();
        return result;
    }

    @Override
    public void toJson(JsonWriter writer, C value) throws IOException {
        writer.beginArray();
        for (T element : value) {
            elementAdapter.toJson(writer, element);
        }
        writer.endArray();
    }

    @Override
    public String toString() {
        return elementAdapter + ".collection()";
    }
}
