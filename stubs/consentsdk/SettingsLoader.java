// Stands in for the Usercentrics SDK's settings loading: settings, services, translations and the TCF vendor list from the consent service.
package consentsdk;

import android.content.Context;

import app.consent.CmpData;
import app.consent2.Switchable;

import com.usercentrics.sdk.JsonModelSerializer;
import com.usercentrics.sdk.errors.UsercentricsException;
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation;
import com.usercentrics.sdk.v2.settings.data.UsercentricsService;
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings;
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization;
import com.usercentrics.tcf.core.model.gvl.VendorList;

import java.util.List;
import java.util.Locale;

import consent.settings.ServiceTemplateRepository;
import consent.settings.SettingsRepository;
import cyvonix.CyvoNixStorage;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonObject;
import logging.UsercentricsLogger;
import network.HttpResponse;
import plugin.ServiceRequest;
import remote.SettingsApi;
import serialization.JsonParser;
import serialization.SerializationConfig;
import templates.TemplatesApi;
import variants.ActiveVariant;

/**
 * Loads the consent configuration from the consent service at ConsentEndpoints.baseUrl: the settings through the
 * first commit's SettingsRepository, the services they list ("services.json" next to them) through its
 * ServiceTemplateRepository, the translations of the legal bases, and the TCF vendor list.
 */
public final class SettingsLoader {
    public static final String SETTINGS_ID = "local-settings";
    public static final String VERSION = "1.0.0";
    public static final String LANGUAGE = "en";
    private static final String TAG = "SettingsLoader";

    private SettingsLoader() {
    }

    public static CmpData load(Context context) throws UsercentricsException {
        return load(context, SETTINGS_ID, VERSION, LANGUAGE);
    }

    /** The settings of settingsId and their services; a missing file or an unreachable service throws UsercentricsException. */
    public static CmpData load(Context context, String settingsId, String version, String language)
            throws UsercentricsException {
        String base = ConsentEndpoints.baseUrl(context);
        UsercentricsSettings settings = new SettingsRepository(new SettingsApi(base), new JsonParser(), LOGGER,
                new CyvoNixStorage(), ONLINE).loadSettings(settingsId, version, language);
        JsonObject index = JsonModelSerializer.obj(SerializationConfig.INSTANCE.getJson().parseToJsonElement(
                get(base + "/settings/" + settingsId + "/" + version + "/services.json", "services of " + settingsId)));
        List<ServiceRequest> requests = JsonModelSerializer.list(index, "services", e -> new ServiceRequest(
                JsonModelSerializer.str(JsonModelSerializer.obj(e), "templateId", ""),
                JsonModelSerializer.str(JsonModelSerializer.obj(e), "version", "")));
        List<UsercentricsService> services = new ServiceTemplateRepository(new TemplatesApi(base), new JsonParser(),
                LOGGER, new CyvoNixStorage(), ONLINE).loadServices(language, requests);
        LegalBasisLocalization translations = decode(LegalBasisLocalization.Companion.serializer(),
                get(base + "/translations/translations-" + language + ".json", "translations"));
        ActiveVariant variant = settings.t != null ? ActiveVariant.TCF
                : settings.k != null ? ActiveVariant.CCPA : ActiveVariant.DEFAULT;
        return new CmpData(settings, services, translations, variant,
                new UsercentricsLocation(Locale.getDefault().getCountry(), ""));
    }

    /** The IAB global vendor list the consent service serves. */
    public static VendorList vendorList(Context context) throws UsercentricsException {
        return decode(VendorList.Companion.serializer(),
                get(ConsentEndpoints.baseUrl(context) + "/gvl/vendor-list.json", "vendor list"));
    }

    private static String get(String url, String source) {
        return HttpResponse.get(url, java.util.Collections.singletonMap("Accept", "application/json"))
                .requireOk(source).getBody();
    }

    private static <T> T decode(KSerializer<T> serializer, String body) {
        try {
            return SerializationConfig.INSTANCE.getJson().decodeFromString(serializer, body);
        } catch (IllegalArgumentException e) {
            throw new UsercentricsException("Could not read " + body.length() + " characters of JSON", e);
        }
    }

    /** The network switch of the loads: on. */
    private static final Switchable ONLINE = new Switchable() {
        private boolean enabled = true;

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    };

    private static final UsercentricsLogger LOGGER = new ConsentLog(TAG);
}
