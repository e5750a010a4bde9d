package com.usercentrics.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonEncoder;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * Stand-in helper for the Usercentrics SDK models (not served on Maven Central): the SDK's data
 * classes are serializable with kotlinx.serialization, but this build has no serialization
 * compiler plugin, so each stand-in model gets one of these. It converts the model to and from a
 * JSON tree, which works with the {@link Json} format, alone or nested in lists and maps.
 *
 * @param <T> the model type
 */
public final class JsonModelSerializer<T> implements KSerializer<T> {

    private final Function1<T, JsonElement> writer;
    private final Function1<JsonElement, T> reader;

    /**
     * @param writer turns a model into its JSON tree
     * @param reader builds a model from a JSON tree (never handed a JSON null)
     */
    public JsonModelSerializer(Function1<T, JsonElement> writer, Function1<JsonElement, T> reader) {
        this.writer = writer;
        this.reader = reader;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return JsonElement.Companion.serializer().getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, T value) {
        JsonElement tree = writer.invoke(value);
        if (encoder instanceof JsonEncoder) {
            ((JsonEncoder) encoder).encodeJsonElement(tree);
        } else {
            encoder.encodeString(tree.toString());
        }
    }

    @Override
    public T deserialize(Decoder decoder) {
        JsonElement tree = decoder instanceof JsonDecoder
                ? ((JsonDecoder) decoder).decodeJsonElement()
                : Json.Default.parseToJsonElement(decoder.decodeString());
        return reader.invoke(tree);
    }

    // ---- reading helpers ------------------------------------------------------------------

    /** The element as an object; an empty object when it is not one. */
    public static JsonObject obj(JsonElement element) {
        return element instanceof JsonObject ? (JsonObject) element
                : new JsonObject(Collections.<String, JsonElement>emptyMap());
    }

    /** The child object under key, or null when missing or not an object. */
    public static JsonObject objOrNull(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e instanceof JsonObject ? (JsonObject) e : null;
    }

    /** The string under key, or fallback when missing or null. */
    public static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        if (e instanceof JsonPrimitive && !(e instanceof JsonNull)) {
            return ((JsonPrimitive) e).getContent();
        }
        return fallback;
    }

    /** The boolean under key, or fallback when missing or not a boolean. */
    public static boolean bool(JsonObject o, String key, boolean fallback) {
        Boolean b = boolOrNull(o, key);
        return b != null ? b : fallback;
    }

    /** The boolean under key, or null. */
    public static Boolean boolOrNull(JsonObject o, String key) {
        String s = str(o, key, null);
        if ("true".equalsIgnoreCase(s)) return Boolean.TRUE;
        if ("false".equalsIgnoreCase(s)) return Boolean.FALSE;
        return null;
    }

    /** The number under key as a long, or null. */
    public static Long longOrNull(JsonObject o, String key) {
        String s = str(o, key, null);
        if (s == null) return null;
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }

    /** The number under key as an int, or null. */
    public static Integer intOrNull(JsonObject o, String key) {
        Long l = longOrNull(o, key);
        return l == null ? null : l.intValue();
    }

    /** The array under key mapped item by item; empty when missing. */
    public static <E> List<E> list(JsonObject o, String key, Function1<JsonElement, E> item) {
        JsonElement e = o.get(key);
        List<E> out = new ArrayList<>();
        if (e instanceof JsonArray) {
            for (JsonElement child : (JsonArray) e) {
                if (!(child instanceof JsonNull)) out.add(item.invoke(child));
            }
        }
        return out;
    }

    /** The array under key as strings; empty when missing. */
    public static List<String> strings(JsonObject o, String key) {
        return list(o, key, e -> e instanceof JsonPrimitive ? ((JsonPrimitive) e).getContent() : e.toString());
    }

    /** The array under key as ints; non-numbers are skipped. */
    public static List<Integer> ints(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        for (String s : strings(o, key)) {
            try {
                out.add(Integer.valueOf(s));
            } catch (NumberFormatException ignored) {
                // not a number
            }
        }
        return out;
    }

    /** The object under key as a map of child objects; empty when missing. */
    public static Map<String, JsonObject> objects(JsonObject o, String key) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        JsonObject m = objOrNull(o, key);
        if (m != null) {
            for (Map.Entry<String, JsonElement> entry : m.entrySet()) {
                if (entry.getValue() instanceof JsonObject) {
                    out.put(entry.getKey(), (JsonObject) entry.getValue());
                }
            }
        }
        return out;
    }

    // ---- writing helpers ------------------------------------------------------------------

    /** A JSON value for a Java value: strings, numbers, booleans, null, lists, maps and trees. */
    public static JsonElement json(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof String) return JsonElementKt.JsonPrimitive((String) value);
        if (value instanceof Number) return JsonElementKt.JsonPrimitive((Number) value);
        if (value instanceof Boolean) return JsonElementKt.JsonPrimitive((Boolean) value);
        if (value instanceof Enum) return JsonElementKt.JsonPrimitive(((Enum<?>) value).name());
        if (value instanceof Iterable) {
            List<JsonElement> items = new ArrayList<>();
            for (Object item : (Iterable<?>) value) items.add(json(item));
            return new JsonArray(items);
        }
        if (value instanceof Map) {
            Map<String, JsonElement> fields = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                fields.put(String.valueOf(entry.getKey()), json(entry.getValue()));
            }
            return new JsonObject(fields);
        }
        return JsonElementKt.JsonPrimitive(value.toString());
    }

    /** A JSON object from alternating keys and values. */
    public static JsonObject object(Object... keysAndValues) {
        Map<String, JsonElement> fields = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            fields.put((String) keysAndValues[i], json(keysAndValues[i + 1]));
        }
        return new JsonObject(fields);
    }

    /** A JSON array of the items, each turned into JSON by item. */
    public static <E> JsonArray array(List<E> items, Function1<E, JsonElement> item) {
        List<JsonElement> out = new ArrayList<>();
        if (items != null) {
            for (E e : items) out.add(e == null ? JsonNull.INSTANCE : item.invoke(e));
        }
        return new JsonArray(out);
    }
}
