package com.usercentrics.tcf.core.model.gvl;

import static com.usercentrics.sdk.JsonModelSerializer.objects;

import com.usercentrics.sdk.JsonModelSerializer;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonObject;

/**
 * Stand-in for the Usercentrics TCF Declarations (not served on Maven Central): the translated
 * IAB TCF declarations of one language (purposes, special purposes, features, special features,
 * stacks, data categories), each a map from id to the item's JSON object, as in the
 * purposes-xx.json files of the global vendor list.
 */
public class Declarations {

    /** Serializer lookup point for kotlinx.serialization. */
    public static final Companion Companion = new Companion();

    /** Purposes. */
    public final Map<String, JsonObject> a;
    /** Special purposes. */
    public final Map<String, JsonObject> b;
    /** Features. */
    public final Map<String, JsonObject> c;
    /** Special features. */
    public final Map<String, JsonObject> d;
    /** Stacks. */
    public final Map<String, JsonObject> e;
    /** Data categories. */
    public final Map<String, JsonObject> f;

    public Declarations(Map<String, JsonObject> purposes, Map<String, JsonObject> specialPurposes,
            Map<String, JsonObject> features, Map<String, JsonObject> specialFeatures,
            Map<String, JsonObject> stacks, Map<String, JsonObject> dataCategories) {
        this.a = nn(purposes);
        this.b = nn(specialPurposes);
        this.c = nn(features);
        this.d = nn(specialFeatures);
        this.e = nn(stacks);
        this.f = nn(dataCategories);
    }

    static Map<String, JsonObject> nn(Map<String, JsonObject> m) {
        return m == null ? Collections.<String, JsonObject>emptyMap() : Collections.unmodifiableMap(m);
    }

    public static KSerializer<Declarations> serializer() {
        return Companion.serializer();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Declarations)) return false;
        Declarations x = (Declarations) o;
        return a.equals(x.a) && b.equals(x.b) && c.equals(x.c) && d.equals(x.d) && e.equals(x.e) && f.equals(x.f);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d, e, f);
    }

    @Override
    public String toString() {
        return "Declarations(purposes=" + a.keySet() + ", stacks=" + e.keySet() + ")";
    }

    /** Holder of the serializer, found by kotlinx.serialization through the Companion field. */
    public static final class Companion {
        private Companion() {
        }

        public KSerializer<Declarations> serializer() {
            return new JsonModelSerializer<Declarations>(
                    x -> JsonModelSerializer.object("purposes", x.a, "specialPurposes", x.b, "features", x.c,
                            "specialFeatures", x.d, "stacks", x.e, "dataCategories", x.f),
                    el -> {
                        JsonObject o = JsonModelSerializer.obj(el);
                        return new Declarations(objects(o, "purposes"), objects(o, "specialPurposes"),
                                objects(o, "features"), objects(o, "specialFeatures"), objects(o, "stacks"),
                                objects(o, "dataCategories"));
                    });
        }
    }
}
