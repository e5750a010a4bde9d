package com.usercentrics.sdk.v2.settings.data;

import com.usercentrics.sdk.JsonModelSerializer;

import java.util.List;
import java.util.Objects;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonObject;

/**
 * Stand-in for the Usercentrics SDK UsercentricsService (not served on Maven Central): one
 * service (data processor template) described by the settings: template id, version, name,
 * category, description and the purposes it is used for.
 */
public class UsercentricsService {

    /** Serializer lookup point for kotlinx.serialization. */
    public static final Companion Companion = new Companion();

    /** The template id. */
    public final String a;
    /** The template version. */
    public final String b;
    /** The service (data processor) name. */
    public final String c;
    /** The slug of the category it belongs to. */
    public final String d;
    /** The description. */
    public final String e;
    /** The purposes of the data processing. */
    public final List<String> f;
    /** Whether the service is essential. */
    public final boolean g;

    public UsercentricsService(String templateId, String version, String dataProcessor, String categorySlug,
            String description, List<String> dataPurposes, boolean isEssential) {
        this.a = templateId == null ? "" : templateId;
        this.b = version == null ? "" : version;
        this.c = dataProcessor == null ? "" : dataProcessor;
        this.d = categorySlug == null ? "" : categorySlug;
        this.e = description == null ? "" : description;
        this.f = dataPurposes == null ? java.util.Collections.<String>emptyList() : dataPurposes;
        this.g = isEssential;
    }

    public String getTemplateId() {
        return a;
    }

    public String getVersion() {
        return b;
    }

    public String getDataProcessor() {
        return c;
    }

    public String getCategorySlug() {
        return d;
    }

    public String getDescriptionOfService() {
        return e;
    }

    public List<String> getDataPurposes() {
        return f;
    }

    public boolean isEssential() {
        return g;
    }

    public static KSerializer<UsercentricsService> serializer() {
        return Companion.serializer();
    }

    /** The service as JSON. */
    public static JsonObject toJson(UsercentricsService s) {
        return JsonModelSerializer.object("templateId", s.a, "version", s.b, "dataProcessor", s.c,
                "categorySlug", s.d, "descriptionOfService", s.e, "dataPurposes", s.f, "isEssential", s.g);
    }

    /** A service from JSON; missing fields become empty. */
    public static UsercentricsService fromJson(JsonObject o) {
        return new UsercentricsService(JsonModelSerializer.str(o, "templateId", ""),
                JsonModelSerializer.str(o, "version", ""), JsonModelSerializer.str(o, "dataProcessor", ""),
                JsonModelSerializer.str(o, "categorySlug", ""), JsonModelSerializer.str(o, "descriptionOfService", ""),
                JsonModelSerializer.strings(o, "dataPurposes"), JsonModelSerializer.bool(o, "isEssential", false));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UsercentricsService)) return false;
        UsercentricsService other = (UsercentricsService) o;
        return a.equals(other.a) && b.equals(other.b) && c.equals(other.c) && d.equals(other.d)
                && e.equals(other.e) && f.equals(other.f) && g == other.g;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d, e, f, g);
    }

    @Override
    public String toString() {
        return "UsercentricsService(templateId=" + a + ", version=" + b + ", dataProcessor=" + c
                + ", categorySlug=" + d + ")";
    }

    /** Holder of the serializer, found by kotlinx.serialization through the Companion field. */
    public static final class Companion {
        private Companion() {
        }

        public KSerializer<UsercentricsService> serializer() {
            return new JsonModelSerializer<>(UsercentricsService::toJson,
                    e -> fromJson(JsonModelSerializer.obj(e)));
        }
    }
}
