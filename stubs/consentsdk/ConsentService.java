/** Stand-in for the consent SDK's consents service (not served): applies accept all / deny all / saved service and vendor toggles, keeps them through storage.ConsentStorage (the vendors in the stored TC string) and answers the ready status from what is stored. */
package consentsdk;

import android.content.Context;
import android.preference.PreferenceManager;

import com.usercentrics.sdk.JsonModelSerializer;
import com.usercentrics.sdk.UserInteraction;
import com.usercentrics.sdk.UsercentricsReadyStatus;
import com.usercentrics.sdk.UsercentricsServiceConsent;
import com.usercentrics.sdk.services.deviceStorage.models.StorageConsentHistory;
import com.usercentrics.sdk.services.deviceStorage.models.StorageService;
import com.usercentrics.sdk.services.deviceStorage.models.StorageSettings;
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF;
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory;
import com.usercentrics.sdk.v2.settings.data.UsercentricsService;
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings;
import com.usercentrics.tcf.core.model.gvl.VendorList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import app.consent.CmpData;
import app.intent.NameResolver;
import app.model.ConsentType;
import app.model.FileSystemProvider;
import app.model.LegacyConsent;
import app.model.LegacyConsentHistoryEntry;
import app.model.LegacyExtendedSettings;
import app.model.PredefinedUIDecision;
import app.model.PredefinedUILanguage;
import app.model.PredefinedUILanguageSettings;
import app.model.ServiceItem;
import c9.UiSettings;
import ee.JsonParser;
import ee.SerializationConfig;
import kotlinx.serialization.json.JsonObject;
import logging.UsercentricsLogger;
import selection.TcfUserDecisionOnPurpose;
import selection.TcfUserDecisionOnSpecialFeature;
import selection.TcfUserDecisionOnVendor;
import selection.TcfUserDecisions;
import storage.ConsentStorage;
import storage.SharedPreferencesStorage;
import variants.ActiveVariant;
import xe.TcfUiSettings;
import ye.ConsentManager;
import ye.ConsentResponse;

public final class ConsentService implements ConsentManager {
    private static final String TAG = "ConsentService";

    /** History entries kept per service, newest last. */
    private static final int HISTORY_SIZE = 3;

    /**
     * How a vendor of the vendor list is named among the decisions (the second layer's vendor
     * cards): this prefix and its id. Service template ids never take this form.
     */
    public static final String VENDOR_ID_PREFIX = "tcf-vendor-";

    private static final UsercentricsLogger LOGGER = new ConsentLog(TAG);

    private final Context context;
    private final CmpData data;
    private final VendorList vendors;
    private final ConsentStorage storage;

    public ConsentService(Context context, CmpData data, VendorList vendors) {
        this.context = context;
        this.data = data;
        this.vendors = vendors;
        NameResolver stores = new NameResolver(
                new SharedPreferencesStorage(PreferenceManager.getDefaultSharedPreferences(context)),
                new SharedPreferencesStorage(context.getSharedPreferences("usercentrics", Context.MODE_PRIVATE)));
        this.storage = new ConsentStorage(stores, LOGGER, 1, new ArrayList<>(), new JsonParser(SerializationConfig.json));
    }

    /**
     * Consent has to be collected when nothing is stored for these settings, the settings version
     * changed since the stored decision, or the storage asks for a new user action. The consents
     * are the stored ones; a service without a stored decision counts as consented only when
     * essential.
     */
    public UsercentricsReadyStatus readyStatus() {
        StorageSettings stored = storage.getSettings();
        UsercentricsSettings settings = data.getSettings();
        boolean collect = stored.getId().isEmpty() || !stored.getId().equals(settings.h)
                || !stored.getVersion().equals(settings.i) || storage.isUserActionRequired();
        return new UsercentricsReadyStatus(collect, consents(storedStatus(stored)));
    }

    @Override
    public ConsentResponse acceptAll(int fromLayer) {
        Set<Integer> all = new HashSet<>();
        if (vendors != null) {
            for (String id : vendors.e.keySet()) {
                all.add(Integer.parseInt(id));
            }
        }
        return decide(FileSystemProvider.ACCEPT_ALL_SERVICES, service -> true, all, true);
    }

    @Override
    public ConsentResponse denyAll(int fromLayer) {
        return decide(FileSystemProvider.DENY_ALL_SERVICES, service -> false, Collections.emptySet(), false);
    }

    /**
     * Each service takes its "consent" toggle, and so does each vendor (named by VENDOR_ID_PREFIX);
     * a service or vendor the decisions leave out keeps its stored status.
     */
    @Override
    public ConsentResponse saveDecisions(int fromLayer, List<PredefinedUIDecision> decisions) {
        Map<String, Boolean> chosen = new HashMap<>();
        Set<Integer> chosenVendors = storedVendors();
        for (PredefinedUIDecision decision : decisions) {
            Boolean consent = decision.getValues().get("consent");
            String id = decision.getServiceId();
            if (consent == null) {
                continue;
            }
            if (id.startsWith(VENDOR_ID_PREFIX)) {
                Integer vendorId = Integer.valueOf(id.substring(VENDOR_ID_PREFIX.length()));
                if (consent) {
                    chosenVendors.add(vendorId);
                } else {
                    chosenVendors.remove(vendorId);
                }
            } else {
                chosen.put(id, consent);
            }
        }
        Map<String, Boolean> current = storedStatus(storage.getSettings());
        return decide(FileSystemProvider.UPDATE_SERVICES,
                service -> Boolean.TRUE.equals(chosen.containsKey(service.a) ? chosen.get(service.a) : current.get(service.a)),
                chosenVendors, false);
    }

    /** The vendor list of the TCF variant; null in any other variant. */
    public VendorList tcfVendorList() {
        return data.getActiveVariant() == ActiveVariant.TCF ? vendors : null;
    }

    /** The vendors consented as stored: those the stored TC string gives consent. */
    public Set<Integer> storedVendors() {
        return TcStringWriter.vendorConsents(storage.getTcf().getTcString());
    }

    /** Closing the layer without a choice stores nothing; the consents stay as they were. */
    @Override
    public ConsentResponse close() {
        return new ConsentResponse(UserInteraction.NOT_ANSWERED, readyStatus().b, storage.getSettings().getControllerId());
    }

    private ConsentResponse decide(FileSystemProvider action, Predicate<UsercentricsService> choice,
                                   Set<Integer> chosenVendors, boolean everything) {
        StorageSettings stored = storage.getSettings();
        String controllerId = stored.getControllerId().isEmpty() ? UUID.randomUUID().toString() : stored.getControllerId();
        String language = data.getSettings().d;
        long now = System.currentTimeMillis();
        Map<String, Boolean> status = new LinkedHashMap<>();
        List<ServiceItem> items = new ArrayList<>();
        for (UsercentricsService service : data.getServices()) {
            boolean essential = isEssential(service);
            boolean granted = essential || choice.test(service);
            status.put(service.a, granted);
            List<LegacyConsentHistoryEntry> history = history(stored, service.a);
            history.add(new LegacyConsentHistoryEntry(action, granted, ConsentType.EXPLICIT, language, now));
            history = new ArrayList<>(history.subList(Math.max(0, history.size() - HISTORY_SIZE), history.size()));
            items.add(new ServiceItem(service.a, service.c, service.d, new LegacyConsent(history, granted), essential,
                    false, Collections.singletonList(service.a)));
        }
        storage.saveSettings(legacySettings(controllerId), items);
        storage.clearUserActionRequired();
        UserInteraction interaction = interaction(status);
        writeTcString(chosenVendors, everything);
        return new ConsentResponse(interaction, consents(status), controllerId);
    }

    /** All non-essential services granted: full approval; none: rejected; otherwise partial. */
    private UserInteraction interaction(Map<String, Boolean> status) {
        int optional = 0;
        int granted = 0;
        for (UsercentricsService service : data.getServices()) {
            if (!isEssential(service)) {
                optional++;
                if (Boolean.TRUE.equals(status.get(service.a))) {
                    granted++;
                }
            }
        }
        return granted == optional ? UserInteraction.FULL_APPROVAL
                : granted == 0 ? UserInteraction.REJECTED : UserInteraction.PARTIAL_APPROVAL;
    }

    /** The consent of every service, named by its data processor; an unknown status is granted only for essential services. */
    private List<UsercentricsServiceConsent> consents(Map<String, Boolean> status) {
        List<UsercentricsServiceConsent> consents = new ArrayList<>();
        for (UsercentricsService service : data.getServices()) {
            boolean essential = isEssential(service);
            boolean granted = essential || Boolean.TRUE.equals(status.get(service.a));
            consents.add(new UsercentricsServiceConsent(service.a, granted, service.c, service.b, essential));
        }
        return consents;
    }

    private Map<String, Boolean> storedStatus(StorageSettings stored) {
        Map<String, Boolean> status = new HashMap<>();
        for (StorageService service : stored.getServices()) {
            status.put(service.getId(), service.getStatus());
        }
        return status;
    }

    private List<LegacyConsentHistoryEntry> history(StorageSettings stored, String serviceId) {
        List<LegacyConsentHistoryEntry> history = new ArrayList<>();
        for (StorageService service : stored.getServices()) {
            if (service.getId().equals(serviceId)) {
                for (StorageConsentHistory entry : service.getHistory()) {
                    history.add(new LegacyConsentHistoryEntry(FileSystemProvider.valueOf(entry.getAction().name()),
                            entry.getStatus(), ConsentType.valueOf(entry.getType().name()), entry.getLanguage(),
                            entry.getTimestampInMillis()));
                }
            }
        }
        return history;
    }

    private boolean isEssential(UsercentricsService service) {
        if (service.g) {
            return true;
        }
        for (UsercentricsCategory category : data.getCategories()) {
            if (category.a.equals(service.d)) {
                return category.d;
            }
        }
        return false;
    }

    private LegacyExtendedSettings legacySettings(String controllerId) {
        UsercentricsSettings settings = data.getSettings();
        List<PredefinedUILanguage> available = new ArrayList<>();
        for (String code : settings.q) {
            available.add(new PredefinedUILanguage(code));
        }
        PredefinedUILanguageSettings languages = new PredefinedUILanguageSettings(available, new PredefinedUILanguage(settings.d));
        return new LegacyExtendedSettings(data.getCategories(), Collections.emptyList(), null, settings.k, controllerId,
                settings.h, data.getActiveVariant() == ActiveVariant.TCF, Collections.emptyList(),
                new TcfUiSettings(languages), new UiSettings(languages), settings.i, null, null);
    }

    /**
     * The TCF choice: with everything (accept all) every purpose, special feature and vendor of the
     * vendor list is granted; otherwise the chosen vendors are, with the purposes they declare in
     * the vendor list for consent and for legitimate interest and the special features they
     * declare (deny all chooses none, so nothing is granted).
     */
    private void writeTcString(Set<Integer> chosenVendors, boolean everything) {
        if (vendors == null) {
            return;
        }
        Set<Integer> consentPurposes = declared(chosenVendors, "purposes");
        Set<Integer> interestPurposes = declared(chosenVendors, "legIntPurposes");
        Set<Integer> features = declared(chosenVendors, "specialFeatures");
        List<TcfUserDecisionOnPurpose> purposes = new ArrayList<>();
        for (String id : vendors.f.keySet()) {
            int purpose = Integer.parseInt(id);
            purposes.add(new TcfUserDecisionOnPurpose(purpose, everything || consentPurposes.contains(purpose),
                    everything || interestPurposes.contains(purpose)));
        }
        List<TcfUserDecisionOnSpecialFeature> specialFeatures = new ArrayList<>();
        for (String id : vendors.h.keySet()) {
            TcfUserDecisionOnSpecialFeature feature = new TcfUserDecisionOnSpecialFeature();
            feature.setSpecialFeatureId(Integer.parseInt(id));
            feature.setConsent(everything || features.contains(Integer.parseInt(id)));
            specialFeatures.add(feature);
        }
        List<TcfUserDecisionOnVendor> vendorDecisions = new ArrayList<>();
        List<Integer> vendorIds = new ArrayList<>();
        for (String id : vendors.e.keySet()) {
            int vendor = Integer.parseInt(id);
            vendorIds.add(vendor);
            vendorDecisions.add(new TcfUserDecisionOnVendor(vendor, chosenVendors.contains(vendor),
                    chosenVendors.contains(vendor)));
        }
        String tcString = TcStringWriter.write(context, vendors, new TcfUserDecisions(purposes, specialFeatures, vendorDecisions));
        if (tcString != null) {
            storage.saveTcf(new StorageTCF(tcString, vendorIds, ""));
        }
    }

    /** The ids the chosen vendors list under the field (e.g. "purposes") in the vendor list. */
    private Set<Integer> declared(Set<Integer> chosenVendors, String field) {
        Set<Integer> ids = new HashSet<>();
        for (Integer vendor : chosenVendors) {
            JsonObject declaration = vendors.e.get(String.valueOf(vendor));
            if (declaration != null) {
                ids.addAll(JsonModelSerializer.ints(declaration, field));
            }
        }
        return ids;
    }
}
