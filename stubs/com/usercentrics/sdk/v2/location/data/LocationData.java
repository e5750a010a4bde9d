package com.usercentrics.sdk.v2.location.data;

import com.usercentrics.sdk.JsonModelSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonObject;

/**
 * Stand-in for the Usercentrics SDK LocationData (not served on Maven Central): the client
 * location as reported by the location service, kept in {@code a}.
 */
public class LocationData {

    /** Serializer lookup point for kotlinx.serialization. */
    public static final Companion Companion = new Companion();

    /** The location. */
    public final UsercentricsLocation a;

    public LocationData(UsercentricsLocation clientLocation) {
        this.a = clientLocation == null ? new UsercentricsLocation() : clientLocation;
    }

    public UsercentricsLocation getClientLocation() {
        return a;
    }

    public static KSerializer<LocationData> serializer() {
        return Companion.serializer();
    }

    static JsonObject toJson(LocationData d) {
        return JsonModelSerializer.object("clientLocation", UsercentricsLocation.toJson(d.a));
    }

    static LocationData fromJson(JsonObject o) {
        JsonObject location = JsonModelSerializer.objOrNull(o, "clientLocation");
        return new LocationData(location == null ? null : UsercentricsLocation.fromJson(location));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocationData && a.equals(((LocationData) o).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return "LocationData(clientLocation=" + a + ")";
    }

    /** Holder of the serializer, found by kotlinx.serialization through the Companion field. */
    public static final class Companion {
        private Companion() {
        }

        public KSerializer<LocationData> serializer() {
            return new JsonModelSerializer<>(LocationData::toJson, e -> fromJson(JsonModelSerializer.obj(e)));
        }
    }
}
