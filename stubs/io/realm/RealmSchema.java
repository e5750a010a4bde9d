/** Stand-in for Realm Java io.realm.RealmSchema (not runnable here: the library ships only Android native code). */
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The classes stored in a Realm file, by name (the model's simple class name), as seen during a
 * migration. Every change acts on the stored data directly.
 */
public class RealmSchema {

    final JsonObject classes;

    RealmSchema(JsonObject classes) {
        this.classes = classes;
    }

    /** The class called className, or null when the file has none. */
    public RealmObjectSchema get(String className) {
        JsonElement entry = classes.get(className);
        return entry == null ? null : new RealmObjectSchema(this, className, entry.getAsJsonObject());
    }

    public boolean contains(String className) {
        return classes.has(className);
    }

    /** Adds an empty class; its model is looked up by name in the package of the other models. */
    public RealmObjectSchema create(String className) {
        if (contains(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        JsonObject entry = new JsonObject();
        entry.add("fields", new JsonObject());
        entry.add("objects", new JsonArray());
        classes.add(className, entry);
        return get(className);
    }

    /** Deletes the class and all its objects; links to them are dropped when the file is loaded. */
    public void remove(String className) {
        checkHas(className);
        classes.remove(className);
    }

    /** The stored object with file id id, or null. */
    DynamicRealmObject find(long id) {
        for (String name : classes.keySet()) {
            for (JsonElement o : classes.getAsJsonObject(name).getAsJsonArray("objects")) {
                if (o.getAsJsonObject().get("@id").getAsLong() == id) {
                    return new DynamicRealmObject(get(name), o.getAsJsonObject());
                }
            }
        }
        return null;
    }

    private void checkHas(String className) {
        if (!contains(className)) {
            throw new IllegalArgumentException("Cannot find class in this Realm: " + className);
        }
    }
}
