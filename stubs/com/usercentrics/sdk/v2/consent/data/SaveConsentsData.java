package com.usercentrics.sdk.v2.consent.data;

import com.usercentrics.sdk.JsonModelSerializer;

import java.util.Objects;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonObject;

/**
 * Stand-in for the Usercentrics SDK SaveConsentsData (not served on Maven Central): one consent
 * decision waiting to be sent to the consent service. {@code a} describes the decision (its
 * {@code e} is the time it was taken, in seconds, which identifies buffer entries); {@code b}
 * is the TCF / consent string sent along.
 */
public class SaveConsentsData {

    /** Serializer lookup point for kotlinx.serialization. */
    public static final Companion Companion = new Companion();

    /** The decision. */
    public final Payload a;
    /** The consent string sent with it. */
    public final String b;

    public SaveConsentsData(Payload payload, String consentString) {
        this.a = payload;
        this.b = consentString == null ? "" : consentString;
    }

    public static KSerializer<SaveConsentsData> serializer() {
        return Companion.serializer();
    }

    /** The data as JSON. */
    public static JsonObject toJson(SaveConsentsData d) {
        Payload p = d.a;
        return JsonModelSerializer.object("dataTransferObject", p == null ? null
                : JsonModelSerializer.object("controllerId", p.a, "settingsId", p.b, "settingsVersion", p.c,
                        "language", p.d, "timestampInSeconds", p.e, "consentJson", p.f),
                "consentString", d.b);
    }

    /** Data from JSON. */
    public static SaveConsentsData fromJson(JsonObject o) {
        JsonObject p = JsonModelSerializer.objOrNull(o, "dataTransferObject");
        Payload payload = null;
        if (p != null) {
            Long ts = JsonModelSerializer.longOrNull(p, "timestampInSeconds");
            payload = new Payload(JsonModelSerializer.str(p, "controllerId", ""),
                    JsonModelSerializer.str(p, "settingsId", ""), JsonModelSerializer.str(p, "settingsVersion", ""),
                    JsonModelSerializer.str(p, "language", ""), ts == null ? 0L : ts,
                    JsonModelSerializer.str(p, "consentJson", ""));
        }
        return new SaveConsentsData(payload, JsonModelSerializer.str(o, "consentString", ""));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SaveConsentsData && Objects.equals(a, ((SaveConsentsData) o).a)
                && b.equals(((SaveConsentsData) o).b);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b);
    }

    @Override
    public String toString() {
        return "SaveConsentsData(" + toJson(this) + ")";
    }

    /** One consent decision. */
    public static final class Payload {
        /** Controller id. */
        public final String a;
        /** Settings id. */
        public final String b;
        /** Settings version. */
        public final String c;
        /** Language. */
        public final String d;
        /** When the decision was taken, in seconds. */
        public final long e;
        /** The service consents, as JSON text. */
        public final String f;

        public Payload(String controllerId, String settingsId, String settingsVersion, String language,
                long timestampInSeconds, String consentJson) {
            this.a = controllerId == null ? "" : controllerId;
            this.b = settingsId == null ? "" : settingsId;
            this.c = settingsVersion == null ? "" : settingsVersion;
            this.d = language == null ? "" : language;
            this.e = timestampInSeconds;
            this.f = consentJson == null ? "" : consentJson;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Payload)) return false;
            Payload other = (Payload) o;
            return a.equals(other.a) && b.equals(other.b) && c.equals(other.c) && d.equals(other.d)
                    && e == other.e && f.equals(other.f);
        }

        @Override
        public int hashCode() {
            return Objects.hash(a, b, c, d, e, f);
        }
    }

    /** Holder of the serializer, found by kotlinx.serialization through the Companion field. */
    public static final class Companion {
        private Companion() {
        }

        public KSerializer<SaveConsentsData> serializer() {
            return new JsonModelSerializer<>(SaveConsentsData::toJson, e -> fromJson(JsonModelSerializer.obj(e)));
        }
    }
}
