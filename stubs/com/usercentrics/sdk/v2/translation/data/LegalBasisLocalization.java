package com.usercentrics.sdk.v2.translation.data;

import com.usercentrics.sdk.JsonModelSerializer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * Stand-in for the Usercentrics SDK LegalBasisLocalization (not served on Maven Central): the
 * translated legal-basis texts of one language. {@code a} holds the accessibility / link labels
 * the consent code reads, {@code b} every translated text by key.
 */
public class LegalBasisLocalization {

    /** Serializer lookup point for kotlinx.serialization. */
    public static final Companion Companion = new Companion();

    /** Labels read by the consent code ("labelsAria"). */
    public final Labels a;
    /** All translated texts by key ("data"). */
    public final Map<String, String> b;

    public LegalBasisLocalization(Labels labels, Map<String, String> data) {
        this.a = labels == null ? new Labels("") : labels;
        this.b = data == null ? Collections.<String, String>emptyMap() : Collections.unmodifiableMap(data);
    }

    public LegalBasisLocalization() {
        this(null, null);
    }

    public static KSerializer<LegalBasisLocalization> serializer() {
        return Companion.serializer();
    }

    /** The localization as JSON. */
    public static JsonObject toJson(LegalBasisLocalization l) {
        return JsonModelSerializer.object("labelsAria", JsonModelSerializer.object("serviceLinkLabel", l.a.f),
                "data", l.b);
    }

    /** A localization from JSON; missing parts become empty. */
    public static LegalBasisLocalization fromJson(JsonObject o) {
        JsonObject labels = JsonModelSerializer.objOrNull(o, "labelsAria");
        Map<String, String> data = new LinkedHashMap<>();
        JsonObject dataJson = JsonModelSerializer.objOrNull(o, "data");
        if (dataJson != null) {
            for (Map.Entry<String, JsonElement> entry : dataJson.entrySet()) {
                if (entry.getValue() instanceof JsonPrimitive) {
                    data.put(entry.getKey(), ((JsonPrimitive) entry.getValue()).getContent());
                }
            }
        }
        return new LegalBasisLocalization(
                new Labels(labels == null ? "" : JsonModelSerializer.str(labels, "serviceLinkLabel", "")), data);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LegalBasisLocalization && toJson(this).equals(toJson((LegalBasisLocalization) o));
    }

    @Override
    public int hashCode() {
        return toJson(this).hashCode();
    }

    @Override
    public String toString() {
        return "LegalBasisLocalization(labelsAria=" + a.f + ", data=" + b + ")";
    }

    /** The labels read by the consent code. */
    public static final class Labels {
        /** Label of the link to a service's details. */
        public final String f;

        public Labels(String serviceLinkLabel) {
            this.f = serviceLinkLabel == null ? "" : serviceLinkLabel;
        }
    }

    /** Holder of the serializer, found by kotlinx.serialization through the Companion field. */
    public static final class Companion {
        private Companion() {
        }

        public KSerializer<LegalBasisLocalization> serializer() {
            return new JsonModelSerializer<>(LegalBasisLocalization::toJson,
                    e -> fromJson(JsonModelSerializer.obj(e)));
        }
    }
}
