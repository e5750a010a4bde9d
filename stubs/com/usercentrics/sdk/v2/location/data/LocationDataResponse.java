package com.usercentrics.sdk.v2.location.data;

import com.usercentrics.sdk.JsonModelSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonObject;

/**
 * Stand-in for the Usercentrics SDK LocationDataResponse (not served on Maven Central): the
 * location service's response body, {"data": {"clientLocation": {...}}}; the data is in
 * {@code a}.
 */
public class LocationDataResponse {

    /** Serializer lookup point for kotlinx.serialization. */
    public static final Companion Companion = new Companion();

    /** The location data. */
    public final LocationData a;

    public LocationDataResponse(LocationData data) {
        this.a = data == null ? new LocationData(null) : data;
    }

    public LocationData getData() {
        return a;
    }

    public static KSerializer<LocationDataResponse> serializer() {
        return Companion.serializer();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocationDataResponse && a.equals(((LocationDataResponse) o).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return "LocationDataResponse(data=" + a + ")";
    }

    /** Holder of the serializer, found by kotlinx.serialization through the Companion field. */
    public static final class Companion {
        private Companion() {
        }

        public KSerializer<LocationDataResponse> serializer() {
            return new JsonModelSerializer<>(
                    r -> JsonModelSerializer.object("data", LocationData.toJson(r.a)),
                    e -> {
                        JsonObject data = JsonModelSerializer.objOrNull(JsonModelSerializer.obj(e), "data");
                        return new LocationDataResponse(data == null ? null : LocationData.fromJson(data));
                    });
        }
    }
}
