package com.usercentrics.sdk.v2.settings.data;

import com.usercentrics.sdk.JsonModelSerializer;

import java.util.Objects;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonObject;

/**
 * Stand-in for the Usercentrics SDK UsercentricsCategory (not served on Maven Central): one
 * service category of the settings (slug, label, description, essential and hidden flags).
 */
public class UsercentricsCategory {

    /** Serializer lookup point for kotlinx.serialization. */
    public static final Companion Companion = new Companion();

    /** The category slug, which services refer to. */
    public final String a;
    /** The description. */
    public final String b;
    /** The label shown as the category title. */
    public final String c;
    /** Whether the category is essential (always consented). */
    public final boolean d;
    /** Whether the category is hidden from the user. */
    public final boolean e;

    public UsercentricsCategory(String categorySlug, String description, String label, boolean isEssential,
            boolean isHidden) {
        this.a = categorySlug == null ? "" : categorySlug;
        this.b = description == null ? "" : description;
        this.c = label == null ? "" : label;
        this.d = isEssential;
        this.e = isHidden;
    }

    public String getCategorySlug() {
        return a;
    }

    public String getDescription() {
        return b;
    }

    public String getLabel() {
        return c;
    }

    public boolean isEssential() {
        return d;
    }

    public boolean isHidden() {
        return e;
    }

    public static KSerializer<UsercentricsCategory> serializer() {
        return Companion.serializer();
    }

    static JsonObject toJson(UsercentricsCategory c) {
        return JsonModelSerializer.object("categorySlug", c.a, "description", c.b, "label", c.c,
                "isEssential", c.d, "isHidden", c.e);
    }

    static UsercentricsCategory fromJson(JsonObject o) {
        return new UsercentricsCategory(JsonModelSerializer.str(o, "categorySlug", ""),
                JsonModelSerializer.str(o, "description", ""), JsonModelSerializer.str(o, "label", ""),
                JsonModelSerializer.bool(o, "isEssential", false), JsonModelSerializer.bool(o, "isHidden", false));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UsercentricsCategory)) return false;
        UsercentricsCategory other = (UsercentricsCategory) o;
        return a.equals(other.a) && b.equals(other.b) && c.equals(other.c) && d == other.d && e == other.e;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d, e);
    }

    @Override
    public String toString() {
        return "UsercentricsCategory(categorySlug=" + a + ", label=" + c + ", isEssential=" + d
                + ", isHidden=" + e + ")";
    }

    /** Holder of the serializer, found by kotlinx.serialization through the Companion field. */
    public static final class Companion {
        private Companion() {
        }

        public KSerializer<UsercentricsCategory> serializer() {
            return new JsonModelSerializer<>(UsercentricsCategory::toJson,
                    e -> fromJson(JsonModelSerializer.obj(e)));
        }
    }
}
