// Stands in for the Firebase Realtime Database client's class mapper (model objects to and from plain values).
package mapping;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts between model classes and the plain values stored in the database tree (maps, lists,
 * strings, numbers, booleans), through Gson's field mapping.
 */
public final class JsonConverter {
    public static final Gson gson = new Gson();

    /**
     * Reads a stored value into an instance of type; null stays null.
     */
    public static Object fromJson(Class type, Object raw) {
        if (raw == null) {
            return null;
        }
        return gson.fromJson(gson.toJsonTree(raw), type);
    }

    /**
     * Turns an object into plain values: objects become HashMaps (null fields left out), arrays
     * ArrayLists, whole numbers Long and other numbers Double.
     */
    public static Object toJson(Object value) {
        if (value == null) {
            return null;
        }
        return toPlain(gson.toJsonTree(value));
    }

    private static Object toPlain(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                Object item = toPlain(entry.getValue());
                if (item != null) {
                    map.put(entry.getKey(), item);
                }
            }
            return map;
        }
        if (element.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(toPlain(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            try {
                return number.longValueExact();
            } catch (ArithmeticException notWhole) {
                return number.doubleValue();
            }
        }
        return primitive.getAsString();
    }
}
