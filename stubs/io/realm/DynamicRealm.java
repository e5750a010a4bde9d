/** Stand-in for Realm Java io.realm.DynamicRealm (not runnable here: the library ships only Android native code). */
package io.realm;

import com.google.gson.JsonObject;

/**
 * The stored data of a Realm file as handed to RealmMigration.migrate: classes and objects by
 * name, without the Java model classes. Changes are written only if the migration returns.
 */
public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(JsonObject root) {
        this.schema = new RealmSchema(root.getAsJsonObject("classes"));
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
