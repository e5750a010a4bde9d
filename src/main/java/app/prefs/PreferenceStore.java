package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Typed access to one named SharedPreferences file. Writes take the value first and the key
 * second; reads take the wanted class, so stored values come back boxed (Boolean, Integer, Long,
 * Float, String). Any other object is kept as JSON.
 */
public final class PreferenceStore {
    /**
     * One store per preferences name, shared by every factory method below.
     */
    private static final Map<String, PreferenceStore> stores = new HashMap<>();
    private static final Gson gson = new Gson();

    public final Context context;
    public final SharedPreferences preferences;

    public PreferenceStore(Context context, String name) {
        this.context = context;
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns the shared store for name. The application context is kept, so passing an activity
     * does not leak it.
     */
    public static PreferenceStore getInstance(Context context, String name) {
        synchronized (stores) {
            PreferenceStore store = stores.get(name);
            if (store == null) {
                Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                store = new PreferenceStore(appContext, name);
                stores.put(name, store);
            }
            return store;
        }
    }

    /**
     * Returns the value stored under key as type, or defaultValue when the key is absent or the
     * stored value cannot be read as type.
     */
    public <T> T get(String key, Class<T> type, T defaultValue) {
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        T value = convert(preferences.getAll().get(key), type);
        return value != null ? value : defaultValue;
    }

    /**
     * Like get(key, type, default) with the type's own default: false, 0, or null for strings
     * and objects.
     */
    public <T> T get(Class<T> type, String key) {
        return get(key, type, defaultFor(type));
    }

    public <T> T getValue(String key, Class<T> type, T defaultValue) {
        return get(key, type, defaultValue);
    }

    public <T> T getOrDefault(String key, Class<T> type, T defaultValue) {
        return get(key, type, defaultValue);
    }

    public <T> T read(String key, Class<T> type, T defaultValue) {
        return get(key, type, defaultValue);
    }

    /**
     * Stores value under key. A null value removes the key.
     */
    public void put(Object value, String key) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            // Doubles and any other object go in as JSON text and are parsed back on read.
            editor.putString(key, gson.toJson(value));
        }
        editor.apply();
    }

    public void putValue(Object value, String key) {
        put(value, key);
    }

    public void putInt(int value, String key) {
        put(value, key);
    }

    public void write(Object value, String key) {
        put(value, key);
    }

    public void save(Object value, String key) {
        put(value, key);
    }

    @SuppressWarnings("unchecked")
    private static <T> T defaultFor(Class<T> type) {
        if (type == Boolean.class) {
            return (T) Boolean.FALSE;
        } else if (type == Integer.class) {
            return (T) Integer.valueOf(0);
        } else if (type == Long.class) {
            return (T) Long.valueOf(0L);
        } else if (type == Float.class) {
            return (T) Float.valueOf(0f);
        } else if (type == Double.class) {
            return (T) Double.valueOf(0d);
        }
        return null;
    }

    /**
     * Numbers are widened or narrowed to the asked type, so an int saved earlier still reads as a
     * Long. Returns null when raw cannot be turned into type.
     */
    @SuppressWarnings("unchecked")
    private static <T> T convert(Object raw, Class<T> type) {
        if (raw == null) {
            return null;
        }
        if (type.isInstance(raw)) {
            return (T) raw;
        }
        if (raw instanceof Number) {
            Number number = (Number) raw;
            if (type == Integer.class) {
                return (T) Integer.valueOf(number.intValue());
            } else if (type == Long.class) {
                return (T) Long.valueOf(number.longValue());
            } else if (type == Float.class) {
                return (T) Float.valueOf(number.floatValue());
            } else if (type == Double.class) {
                return (T) Double.valueOf(number.doubleValue());
            }
        }
        if (type == String.class) {
            return (T) String.valueOf(raw);
        }
        if (raw instanceof String) {
            try {
                return gson.fromJson((String) raw, type);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
