package com.usercentrics.sdk.v2.location.data;

import com.usercentrics.sdk.JsonModelSerializer;

import java.util.Objects;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonObject;

/**
 * Stand-in for the Usercentrics SDK UsercentricsLocation (not served on Maven Central): the
 * user's country and region codes, e.g. "IT" and "RM". Empty strings mean unknown.
 */
public class UsercentricsLocation {

    /** Serializer lookup point for kotlinx.serialization. */
    public static final Companion Companion = new Companion();

    /** The country code. */
    public final String a;
    /** The region code. */
    public final String b;

    public UsercentricsLocation(String countryCode, String regionCode) {
        this.a = countryCode == null ? "" : countryCode;
        this.b = regionCode == null ? "" : regionCode;
    }

    public UsercentricsLocation() {
        this("", "");
    }

    public String getCountryCode() {
        return a;
    }

    public String getRegionCode() {
        return b;
    }

    /** True when the country is in the European Union. */
    public boolean isInEU() {
        return "AT BE BG CY CZ DE DK EE ES FI FR GR HR HU IE IT LT LU LV MT NL PL PT RO SE SI SK"
                .contains(a.toUpperCase()) && a.length() == 2;
    }

    /** True when the user is in the United States. */
    public boolean isInUS() {
        return "US".equalsIgnoreCase(a);
    }

    /** True when the user is in California. */
    public boolean isInCalifornia() {
        return isInUS() && ("CA".equalsIgnoreCase(b) || "US-CA".equalsIgnoreCase(b));
    }

    public static KSerializer<UsercentricsLocation> serializer() {
        return Companion.serializer();
    }

    static JsonObject toJson(UsercentricsLocation l) {
        return JsonModelSerializer.object("countryCode", l.a, "regionCode", l.b);
    }

    static UsercentricsLocation fromJson(JsonObject o) {
        return new UsercentricsLocation(JsonModelSerializer.str(o, "countryCode", ""),
                JsonModelSerializer.str(o, "regionCode", ""));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UsercentricsLocation && a.equals(((UsercentricsLocation) o).a)
                && b.equals(((UsercentricsLocation) o).b);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b);
    }

    @Override
    public String toString() {
        return "UsercentricsLocation(countryCode=" + a + ", regionCode=" + b + ")";
    }

    /** Holder of the serializer, found by kotlinx.serialization through the Companion field. */
    public static final class Companion {
        private Companion() {
        }

        public KSerializer<UsercentricsLocation> serializer() {
            return new JsonModelSerializer<>(UsercentricsLocation::toJson,
                    e -> fromJson(JsonModelSerializer.obj(e)));
        }
    }
}
