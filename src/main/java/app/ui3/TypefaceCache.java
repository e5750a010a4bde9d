package app.ui3;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

/**
 * Cache of Typefaces.
 */
public final class TypefaceCache {
    /**
     * Keyed by the path without the fonts/ prefix.
     */
    public static final SimpleArrayMap<String, Typeface> cache = new SimpleArrayMap<>();

    /**
     * Gets the typeface from the Typeface cache if available, or generates a new one.
     *
     * @param fontPath String path to the font within the "fonts" assets directory.
     */
    @Nullable
    public static Typeface getTypeface(Context context, String fontPath) {
        // Locking on the map means concurrent callers never create the same typeface twice.
        synchronized (cache) {
            if (!cache.containsKey(fontPath)) {
                try {
                    Typeface t = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontPath);
                    cache.put(fontPath, t);
                } catch (RuntimeException e) {
                    //Font not found
                    return null;
                }
            }
            return cache.get(fontPath);
        }
    }
}
