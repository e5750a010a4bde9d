/*
 * Wraps a Gson TypeAdapter so JSON null maps to Java null in both directions and never reaches the
 * delegate; all other values pass straight through.
 */
package json;

import java.io.IOException;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class NullSafeTypeAdapter<T> extends TypeAdapter<T> {
    public final TypeAdapter<T> delegate;

    public NullSafeTypeAdapter(TypeAdapter<T> typeAdapter) {
        this.delegate = typeAdapter;
    }

    @Override
    public final T read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // The null token must be consumed before returning, or the reader would stay on it and
            // the next read would be misaligned.
            jsonReader.nextNull();
            return null;
        }
        return this.delegate.read(jsonReader);
    }

    @Override
    public final String toString() {
        return this.delegate + ".nullSafe()";
    }

    @Override
    public final void write(JsonWriter jsonWriter, T value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
        } else {
            this.delegate.write(jsonWriter, value);
        }
    }
}
