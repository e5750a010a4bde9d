package com.usercentrics.sdk.services.api;

import com.usercentrics.sdk.JsonModelSerializer;
import com.usercentrics.sdk.v2.settings.data.UsercentricsService;

import java.util.Collections;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

/**
 * Stand-in for the Usercentrics SDK NewServiceTemplates (not served on Maven Central): the
 * service aggregator's response, a list of service templates kept in {@code a}. Decodes either
 * {"templates": [...]} or a bare array.
 */
public class NewServiceTemplates {

    /** Serializer lookup point for kotlinx.serialization. */
    public static final Companion Companion = new Companion();

    /** The services. */
    public final List<UsercentricsService> a;

    public NewServiceTemplates(List<UsercentricsService> templates) {
        this.a = templates == null ? Collections.<UsercentricsService>emptyList() : templates;
    }

    public List<UsercentricsService> getTemplates() {
        return a;
    }

    public static KSerializer<NewServiceTemplates> serializer() {
        return Companion.serializer();
    }

    static NewServiceTemplates fromJson(JsonElement e) {
        JsonObject o = e instanceof JsonArray ? JsonModelSerializer.object("templates", e) : JsonModelSerializer.obj(e);
        return new NewServiceTemplates(JsonModelSerializer.list(o, "templates",
                item -> UsercentricsService.fromJson(JsonModelSerializer.obj(item))));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NewServiceTemplates && a.equals(((NewServiceTemplates) o).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return "NewServiceTemplates(templates=" + a + ")";
    }

    /** Holder of the serializer, found by kotlinx.serialization through the Companion field. */
    public static final class Companion {
        private Companion() {
        }

        public KSerializer<NewServiceTemplates> serializer() {
            return new JsonModelSerializer<>(
                    t -> JsonModelSerializer.object("templates", JsonModelSerializer.array(t.a, UsercentricsService::toJson)),
                    NewServiceTemplates::fromJson);
        }
    }
}
