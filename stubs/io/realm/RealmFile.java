/** Part of the stand-in for Realm Java (not runnable here: the library ships only Android native code). */
package io.realm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.realm.exceptions.RealmError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The file format: one JSON document, rewritten whole and atomically on each commit.
 * <pre>
 * {"version": 2, "classes": {"HistoryEntry": {"javaClass": "...", "primaryKey": "id",
 *   "fields": {"url": "String", "day": "int", "tracks": "list:Track", "meta": "object:Meta"},
 *   "objects": [{"@id": 1, "url": "...", "tracks": [4, 5], "meta": 7}]}}}
 * </pre>
 * Every stored object has a file-wide "@id"; links and list entries hold the target's id, so an
 * object reached from several places is one object again after loading. Dates are epoch
 * milliseconds, byte[] is Base64, field types that are neither plain values nor models go through Gson.
 */
final class RealmFile {

    static final Gson GSON = new GsonBuilder().serializeNulls().serializeSpecialFloatingPointValues().create();

    /** Plain value types by their tag (the class's simple name). */
    static final Map<String, Class<?>> BASIC = new HashMap<>();

    static {
        for (Class<?> c : new Class<?>[]{String.class, int.class, Integer.class, long.class, Long.class, short.class,
                Short.class, byte.class, Byte.class, boolean.class, Boolean.class, float.class, Float.class,
                double.class, Double.class, Date.class, byte[].class}) {
            BASIC.put(c.getSimpleName(), c);
        }
    }

    private RealmFile() {
    }

    /** The document in file, or null when there is none. A file that cannot be parsed is a RealmError. */
    static JsonObject read(File file) {
        if (!file.exists()) {
            return null;
        }
        // Opens the file as JSON text, while Realm itself writes its files in a binary format
        // through its native core, so a file made by the real library fails to parse here and
        // becomes a RealmError.
        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(r);
            if (!root.isJsonObject() || !root.getAsJsonObject().has("classes")) {
                throw new RealmError("Realm file is corrupted: " + file);
            }
            return root.getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new RealmError("Realm file could not be read: " + file + " (" + e + ")");
        }
    }

    /** Writes root to a temporary file beside file, then renames it over file. */
    static void write(File file, JsonObject root) {
        File dir = file.getAbsoluteFile().getParentFile();
        File tmp = new File(dir, file.getName() + ".tmp");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (FileOutputStream out = new FileOutputStream(tmp);
                 Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8)) {
                GSON.toJson(root, w);
                w.flush();
                out.getFD().sync();
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot rename " + tmp + " to " + file);
            }
        } catch (IOException e) {
            tmp.delete();
            throw new RealmError("Realm file could not be written: " + file + " (" + e.getMessage() + ")");
        }
    }

    static String tagOf(Field f) {
        Class<?> t = f.getType();
        if (RealmList.class.isAssignableFrom(t)) {
            return "list:" + elementTag(ModelClass.elementType(f));
        }
        if (ModelClass.isModel(t)) {
            return "object:" + t.getSimpleName();
        }
        // A field whose type is neither plain, a model nor a RealmList is tagged "json" and saved
        // through Gson. Realm itself accepts only its supported field types and rejects such a
        // model class when the app is built.
        return BASIC.containsValue(t) ? t.getSimpleName() : "json";
    }

    private static String elementTag(Class<?> t) {
        return ModelClass.isModel(t) || BASIC.containsValue(t) ? t.getSimpleName() : "json";
    }

    static JsonElement encodeBasic(Object v) {
        if (v instanceof Date) {
            return new JsonPrimitive(((Date) v).getTime());
        } else if (v instanceof byte[]) {
            return new JsonPrimitive(Base64.getEncoder().encodeToString((byte[]) v));
        }
        return v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v);
    }

    /** Value of JSON e as plain type t; null for JSON null. */
    static Object decodeBasic(Class<?> t, JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        } else if (t == Date.class) {
            return new Date(e.getAsLong());
        } else if (t == byte[].class) {
            return Base64.getDecoder().decode(e.getAsString());
        }
        return GSON.fromJson(e, t);
    }

    /** The whole store as a document. Classes that no Java class was found for are written back as read. */
    static JsonObject encode(long version, Map<Class<?>, List<Object>> tables, Map<String, JsonObject> raw) {
        long next = 1;
        for (JsonObject entry : raw.values()) {
            for (JsonElement o : entry.getAsJsonArray("objects")) {
                next = Math.max(next, o.getAsJsonObject().get("@id").getAsLong() + 1);
            }
        }
        IdentityHashMap<Object, Long> ids = new IdentityHashMap<>();
        for (List<Object> table : tables.values()) {
            for (Object o : table) {
                ids.put(o, next++);
            }
        }
        JsonObject classes = new JsonObject();
        for (Map.Entry<Class<?>, List<Object>> t : tables.entrySet()) {
            ModelClass mc = ModelClass.of(t.getKey());
            JsonObject fields = new JsonObject();
            for (Field f : mc.fields.values()) {
                fields.addProperty(f.getName(), tagOf(f));
            }
            JsonArray objects = new JsonArray();
            for (Object o : t.getValue()) {
                JsonObject jo = new JsonObject();
                jo.addProperty("@id", ids.get(o));
                for (Field f : mc.fields.values()) {
                    jo.add(f.getName(), encodeValue(f, ModelClass.get(f, o), ids));
                }
                objects.add(jo);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("javaClass", t.getKey().getName());
            if (mc.primaryKey != null) {
                entry.addProperty("primaryKey", mc.primaryKey.getName());
            }
            entry.add("fields", fields);
            entry.add("objects", objects);
            classes.add(t.getKey().getSimpleName(), entry);
        }
        for (Map.Entry<String, JsonObject> e : raw.entrySet()) {
            if (!classes.has(e.getKey())) {
                classes.add(e.getKey(), e.getValue());
            }
        }
        JsonObject root = new JsonObject();
        root.addProperty("version", version);
        root.add("classes", classes);
        return root;
    }

    private static JsonElement encodeValue(Field f, Object v, IdentityHashMap<Object, Long> ids) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof RealmList) {
            JsonArray a = new JsonArray();
            for (Object e : ((RealmList<?>) v).items) {
                if (e == null || !ModelClass.isModel(e.getClass())) {
                    a.add(encodeBasic(e));
                } else if (ids.containsKey(e)) {
                    a.add(ids.get(e));
                }
            }
            return a;
        } else if (ModelClass.isModel(v.getClass())) {
            Long id = ids.get(v);
            return id == null ? JsonNull.INSTANCE : new JsonPrimitive(id);
        } else if (BASIC.containsValue(f.getType())) {
            return encodeBasic(v);
        }
        return GSON.toJsonTree(v, f.getGenericType());
    }

    /** Fills store's tables from root: first every object is created, then fields and links are set. */
    static void bind(JsonObject root, RealmStore store) {
        JsonObject classes = root.getAsJsonObject("classes");
        Map<Long, Object> byId = new HashMap<>();
        Map<Class<?>, JsonArray> bound = new LinkedHashMap<>();
        for (String name : classes.keySet()) {
            JsonObject entry = classes.getAsJsonObject(name);
            Class<?> type = resolve(name, entry, classes);
            if (type == null) {
                store.raw.put(name, entry);
                continue;
            }
            ModelClass mc = ModelClass.of(type);
            List<Object> table = store.table(type);
            JsonArray objects = entry.getAsJsonArray("objects");
            for (JsonElement je : objects) {
                Object o = mc.newInstance();
                byId.put(je.getAsJsonObject().get("@id").getAsLong(), o);
                table.add(o);
                store.state.put(o, Boolean.TRUE);
            }
            bound.put(type, objects);
        }
        for (Map.Entry<Class<?>, JsonArray> b : bound.entrySet()) {
            ModelClass mc = ModelClass.of(b.getKey());
            List<Object> table = store.tables.get(b.getKey());
            for (int i = 0; i < table.size(); i++) {
                JsonObject jo = b.getValue().get(i).getAsJsonObject();
                for (Field f : mc.fields.values()) {
                    JsonElement e = jo.get(f.getName());
                    if (e != null && !(e.isJsonNull() && f.getType().isPrimitive())) {
                        ModelClass.set(f, table.get(i), decodeValue(f, e, byId, store));
                    }
                }
            }
        }
    }

    private static Object decodeValue(Field f, JsonElement e, Map<Long, Object> byId, RealmStore store) {
        Class<?> t = f.getType();
        if (e.isJsonNull()) {
            return null;
        } else if (RealmList.class.isAssignableFrom(t)) {
            RealmList<Object> list = new RealmList<>();
            list.store = store;
            Class<?> elem = ModelClass.elementType(f);
            for (JsonElement x : e.getAsJsonArray()) {
                if (!ModelClass.isModel(elem)) {
                    list.items.add(decodeBasic(elem, x));
                } else if (!x.isJsonNull() && byId.containsKey(x.getAsLong())) {
                    list.items.add(byId.get(x.getAsLong()));
                }
            }
            return list;
        } else if (ModelClass.isModel(t)) {
            return byId.get(e.getAsLong());
        } else if (BASIC.containsValue(t)) {
            return decodeBasic(t, e);
        }
        return GSON.fromJson(e, f.getGenericType());
    }

    /** The model class stored as name: its recorded javaClass, else name in a package of the other classes. */
    private static Class<?> resolve(String name, JsonObject entry, JsonObject classes) {
        ClassLoader loader = RealmFile.class.getClassLoader();
        List<String> candidates = new java.util.ArrayList<>();
        if (entry.has("javaClass")) {
            candidates.add(entry.get("javaClass").getAsString());
        }
        for (String other : classes.keySet()) {
            JsonElement jc = classes.getAsJsonObject(other).get("javaClass");
            if (jc != null && jc.getAsString().lastIndexOf('.') > 0) {
                String pkg = jc.getAsString().substring(0, jc.getAsString().lastIndexOf('.'));
                candidates.add(pkg + "." + name);
            }
        }
        for (String candidate : candidates) {
            try {
                Class<?> c = Class.forName(candidate, false, loader);
                if (ModelClass.isModel(c) && c.getSimpleName().equals(name)) {
                    return c;
                }
            } catch (ClassNotFoundException | LinkageError ignored) {
                // try the next candidate
            }
        }
        return null;
    }
}
