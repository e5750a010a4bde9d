package app.download;

import java.util.ArrayList;

/**
 * Captures the {@code ArrayList<String>} type for Gson serialization.
 */
class StringListTypeToken extends s9.a_2<ArrayList<String>> {
    /**
     * The type is carried only by the generic superclass declaration.
     */
    public StringListTypeToken() {
    }
}
