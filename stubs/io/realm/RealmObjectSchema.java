/** Stand-in for Realm Java io.realm.RealmObjectSchema (not runnable here: the library ships only Android native code). */
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;

/**
 * One stored class during a migration. Field changes apply to every stored object of the class
 * at once: an added field gets its default value, a removed one is dropped from each object.
 */
public class RealmObjectSchema {

    /** Work run on each stored object by transform. */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    final RealmSchema schema;
    private final String className;
    private final JsonObject entry;

    RealmObjectSchema(RealmSchema schema, String className, JsonObject entry) {
        this.schema = schema;
        this.className = className;
        this.entry = entry;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Adds a plain-value field. Primitive fields start at 0 or false; REQUIRED String fields at "";
     * other fields at null.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        String tag = fieldType.getSimpleName();
        if (!RealmFile.BASIC.containsKey(tag)) {
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        }
        JsonElement initial = JsonNull.INSTANCE;
        if (fieldType == boolean.class) {
            initial = new JsonPrimitive(false);
        } else if (fieldType.isPrimitive()) {
            initial = new JsonPrimitive(0);
        } else if (fieldType == String.class && Arrays.asList(attributes).contains(FieldAttribute.REQUIRED)) {
            initial = new JsonPrimitive("");
        }
        return add(fieldName, tag, initial);
    }

    /** Adds a link to objects of objectSchema's class, null in every stored object. */
    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return add(fieldName, "object:" + objectSchema.getClassName(), JsonNull.INSTANCE);
    }

    /** Adds a list of objects of objectSchema's class, empty in every stored object. */
    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return add(fieldName, "list:" + objectSchema.getClassName(), new JsonArray());
    }

    public RealmObjectSchema removeField(String fieldName) {
        tag(fieldName);
        fields().remove(fieldName);
        for (JsonElement o : objects()) {
            o.getAsJsonObject().remove(fieldName);
        }
        return this;
    }

    /** Renames the field, keeping every stored value. */
    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        String tag = tag(currentFieldName);
        if (hasField(newFieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + newFieldName);
        }
        fields().remove(currentFieldName);
        fields().addProperty(newFieldName, tag);
        for (JsonElement o : objects()) {
            JsonElement v = o.getAsJsonObject().remove(currentFieldName);
            o.getAsJsonObject().add(newFieldName, v == null ? JsonNull.INSTANCE : v);
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields().has(fieldName);
    }

    /** Calls function on every stored object of the class. */
    public RealmObjectSchema transform(Function function) {
        for (JsonElement o : objects()) {
            function.apply(new DynamicRealmObject(this, o.getAsJsonObject()));
        }
        return this;
    }

    /** Type tag of fieldName (see RealmFile), or IllegalArgumentException when there is no such field. */
    String tag(String fieldName) {
        JsonElement tag = fields().get(fieldName);
        if (tag == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
        return tag.getAsString();
    }

    private RealmObjectSchema add(String fieldName, String tag, JsonElement initial) {
        if (hasField(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields().addProperty(fieldName, tag);
        for (JsonElement o : objects()) {
            o.getAsJsonObject().add(fieldName, initial.deepCopy());
        }
        return this;
    }

    private JsonObject fields() {
        return entry.getAsJsonObject("fields");
    }

    private JsonArray objects() {
        return entry.getAsJsonArray("objects");
    }
}
