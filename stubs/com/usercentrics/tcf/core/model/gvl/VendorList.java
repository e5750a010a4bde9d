package com.usercentrics.tcf.core.model.gvl;

import static com.usercentrics.sdk.JsonModelSerializer.intOrNull;
import static com.usercentrics.sdk.JsonModelSerializer.objects;

import com.usercentrics.sdk.JsonModelSerializer;

import java.util.Map;
import java.util.Objects;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonObject;

/**
 * Stand-in for the Usercentrics TCF VendorList (not served on Maven Central): the IAB global
 * vendor list (vendor-list.json): versions, last update, and the vendors, purposes, features,
 * special features, special purposes, stacks and data categories as maps from id to the item's
 * JSON object.
 */
public class VendorList {

    /** Serializer lookup point for kotlinx.serialization. */
    public static final Companion Companion = new Companion();

    /** GVL specification version, or null. */
    public final Integer a;
    /** TCF policy version, or null. */
    public final Integer b;
    /** Vendor list version, or null. */
    public final Integer c;
    /** Last update (ISO date text), or null. */
    public final String d;
    /** Vendors by id. */
    public final Map<String, JsonObject> e;
    /** Purposes by id. */
    public final Map<String, JsonObject> f;
    /** Features by id. */
    public final Map<String, JsonObject> g;
    /** Special features by id. */
    public final Map<String, JsonObject> h;
    /** Special purposes by id. */
    public final Map<String, JsonObject> i;
    /** Stacks by id. */
    public final Map<String, JsonObject> j;
    /** Data categories by id. */
    public final Map<String, JsonObject> k_3;

    public VendorList(Integer gvlSpecificationVersion, Integer tcfPolicyVersion, Integer vendorListVersion,
            String lastUpdated, Map<String, JsonObject> vendors, Map<String, JsonObject> purposes,
            Map<String, JsonObject> features, Map<String, JsonObject> specialFeatures,
            Map<String, JsonObject> specialPurposes, Map<String, JsonObject> stacks,
            Map<String, JsonObject> dataCategories) {
        this.a = gvlSpecificationVersion;
        this.b = tcfPolicyVersion;
        this.c = vendorListVersion;
        this.d = lastUpdated;
        this.e = Declarations.nn(vendors);
        this.f = Declarations.nn(purposes);
        this.g = Declarations.nn(features);
        this.h = Declarations.nn(specialFeatures);
        this.i = Declarations.nn(specialPurposes);
        this.j = Declarations.nn(stacks);
        this.k_3 = Declarations.nn(dataCategories);
    }

    public static KSerializer<VendorList> serializer() {
        return Companion.serializer();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VendorList)) return false;
        VendorList x = (VendorList) o;
        return Objects.equals(a, x.a) && Objects.equals(b, x.b) && Objects.equals(c, x.c) && Objects.equals(d, x.d)
                && e.equals(x.e) && f.equals(x.f) && g.equals(x.g) && h.equals(x.h) && i.equals(x.i)
                && j.equals(x.j) && k_3.equals(x.k_3);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d, e, f, g, h, i, j, k_3);
    }

    @Override
    public String toString() {
        return "VendorList(vendorListVersion=" + c + ", lastUpdated=" + d + ", vendors=" + e.size() + ")";
    }

    /** Holder of the serializer, found by kotlinx.serialization through the Companion field. */
    public static final class Companion {
        private Companion() {
        }

        public KSerializer<VendorList> serializer() {
            return new JsonModelSerializer<VendorList>(
                    x -> JsonModelSerializer.object("gvlSpecificationVersion", x.a, "tcfPolicyVersion", x.b,
                            "vendorListVersion", x.c, "lastUpdated", x.d, "vendors", x.e, "purposes", x.f,
                            "features", x.g, "specialFeatures", x.h, "specialPurposes", x.i, "stacks", x.j,
                            "dataCategories", x.k_3),
                    el -> {
                        JsonObject o = JsonModelSerializer.obj(el);
                        return new VendorList(intOrNull(o, "gvlSpecificationVersion"), intOrNull(o, "tcfPolicyVersion"),
                                intOrNull(o, "vendorListVersion"), JsonModelSerializer.str(o, "lastUpdated", null),
                                objects(o, "vendors"), objects(o, "purposes"), objects(o, "features"),
                                objects(o, "specialFeatures"), objects(o, "specialPurposes"), objects(o, "stacks"),
                                objects(o, "dataCategories"));
                    });
        }
    }
}
