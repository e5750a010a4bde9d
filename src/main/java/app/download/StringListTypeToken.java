package app.download;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Captures the {@code ArrayList<String>} type for Gson serialization.
 */
class StringListTypeToken extends TypeToken<ArrayList<String>> {
    /**
     * The type is carried only by the generic superclass declaration.
     */
    public StringListTypeToken() {
    }
}
