/** Stand-in for Realm Java io.realm.DynamicRealmObject (not runnable here: the library ships only Android native code). */
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

/**
 * One stored object during a migration, read and written by field name. Values are typed by the
 * stored field type: String, Integer, Long, Boolean, Date, byte[], a linked DynamicRealmObject or
 * a RealmList of them.
 */
public class DynamicRealmObject {

    private final RealmObjectSchema schema;
    final JsonObject json;

    DynamicRealmObject(RealmObjectSchema schema, JsonObject json) {
        this.schema = schema;
        this.json = json;
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        return (E) decode(schema.tag(fieldName), json.get(fieldName));
    }

    public void set(String fieldName, Object value) {
        String tag = schema.tag(fieldName);
        Class<?> type = RealmFile.BASIC.get(tag);
        if (value == null && type != null && type.isPrimitive()) {
            throw new IllegalArgumentException("Trying to set non-nullable field '" + fieldName + "' to null.");
        }
        json.add(fieldName, encode(tag, value));
    }

    public String getString(String fieldName) {
        return (String) get(fieldName);
    }

    public int getInt(String fieldName) {
        return ((Number) get(fieldName)).intValue();
    }

    public long getLong(String fieldName) {
        return ((Number) get(fieldName)).longValue();
    }

    public void setString(String fieldName, String value) {
        set(fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        set(fieldName, value);
    }

    public void setLong(String fieldName, long value) {
        set(fieldName, value);
    }

    private Object decode(String tag, JsonElement v) {
        if (v == null || v.isJsonNull()) {
            return null;
        } else if (tag.startsWith("object:")) {
            return schema.schema.find(v.getAsLong());
        } else if (tag.startsWith("list:")) {
            String element = elementTag(tag);
            RealmList<Object> list = new RealmList<>();
            for (JsonElement x : v.getAsJsonArray()) {
                list.items.add(decode(element, x));
            }
            return list;
        }
        Class<?> type = RealmFile.BASIC.get(tag);
        return type == null ? v : RealmFile.decodeBasic(type, v);
    }

    private static JsonElement encode(String tag, Object value) {
        if (value instanceof DynamicRealmObject) {
            return ((DynamicRealmObject) value).json.get("@id");
        } else if (tag.startsWith("list:")) {
            JsonArray a = new JsonArray();
            for (Object x : value == null ? Collections.emptyList() : (List<?>) value) {
                a.add(encode(elementTag(tag), x));
            }
            return a;
        }
        return RealmFile.encodeBasic(value);
    }

    /** Tag of the elements of a "list:" field: a plain type, or a link to the named class. */
    private static String elementTag(String listTag) {
        String element = listTag.substring(5);
        return RealmFile.BASIC.containsKey(element) ? element : "object:" + element;
    }
}
