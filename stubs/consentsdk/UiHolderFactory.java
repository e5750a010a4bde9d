/**
 * Stand-in for the consent SDK's mapping of its loaded data to the consent layers' UI data (named consentsdk.UiHolderFactory here).
 */
package consentsdk;

import com.usercentrics.sdk.JsonModelSerializer;
import com.usercentrics.sdk.UsercentricsServiceConsent;
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory;
import com.usercentrics.sdk.v2.settings.data.UsercentricsService;
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings;
import com.usercentrics.tcf.core.model.gvl.VendorList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.consent.CmpData;
import app.model.AriaLabels;
import app.model.CompactCardsSection;
import app.model.Customization;
import app.model.LayerLabels;
import app.model.LayerSettings;
import app.model.SecondLayerSettings;
import app.model.ServiceCardUI;
import app.model.ServiceGroup;
import kotlinx.serialization.json.JsonObject;
import mf.UiHolder;
import model.DisplayMode;
import pf.ButtonType;
import pf.ServiceToggle;
import pn.ButtonLabels;
import predefinedui.PredefinedUiHolder;
import ye.ConsentManager;

/**
 * Builds what the first layer reads from the loaded settings and services: the layer's variant,
 * header texts and one category per shown settings category with a card per service of it. A
 * card's consent toggle starts on and cannot be switched for an essential service (or one of an
 * essential category); every other service starts as the consents service has it stored, so
 * nothing is consented before the user chooses. The second layer's settings are built from the
 * first layer's, with the vendor list's vendors in the TCF variant. The settings carry no colours,
 * so the banner gets the stand-in's own look.
 */
public final class UiHolderFactory {
    /** The id of a card's main toggle, as the toggle mediator reports it. */
    public static final String CONSENT_TOGGLE = "consent";

    /** The title of the second layer's tab of the services; the settings carry none. */
    public static final String SERVICES_TAB = "Services";

    /** The title of the second layer's tab of the vendor list's vendors; the settings carry none. */
    public static final String VENDORS_TAB = "Vendors";

    private UiHolderFactory() {
    }

    /**
     * The UI data of the first layer. A first-layer display mode chooses the layout; null or the
     * second layer takes the one the settings name (a bottom sheet when they name none).
     */
    public static PredefinedUiHolder create(CmpData data, ConsentManager manager, DisplayMode displayMode) {
        UsercentricsSettings settings = data.getSettings();
        UsercentricsSettings.LayerTexts texts = settings.s;
        LayerSettings.Header header = new LayerSettings.Header(texts == null ? null : texts.n, null, null,
                texts == null ? null : texts.c, null, null, null, Collections.emptyList());
        LayerSettings.Footer footer = new LayerSettings.Footer(null, null, null, null, null);
        LayerSettings layerSettings = new LayerSettings(variant(displayMode, texts), header, footer,
                content(data, consented(manager)), Collections.emptyList());
        UiHolder.Bundle bundle = new UiHolder.Bundle(layerSettings,
                new UiHolder.Options(new ButtonLabels(), new AriaLabels()), customization());
        return new PredefinedUiHolder(new UiHolder(new UiHolder.Configuration(bundle), manager), null);
    }

    private static LayerSettings.Variant variant(DisplayMode displayMode, UsercentricsSettings.LayerTexts texts) {
        if (displayMode != null && displayMode != DisplayMode.SECOND_LAYER) {
            return LayerSettings.Variant.valueOf(displayMode.name());
        }
        for (LayerSettings.Variant variant : LayerSettings.Variant.values()) {
            if (texts != null && variant.name().equalsIgnoreCase(texts.g)) {
                return variant;
            }
        }
        return LayerSettings.Variant.SHEET;
    }

    /** The services the manager has stored as consented (none when it stores nothing). */
    private static Set<String> consented(ConsentManager manager) {
        Set<String> consented = new HashSet<>();
        if (manager instanceof ConsentService) {
            for (UsercentricsServiceConsent consent : ((ConsentService) manager).readyStatus().b) {
                if (consent.getStatus()) {
                    consented.add(consent.getTemplateId());
                }
            }
        }
        return consented;
    }

    /**
     * The second layer's settings from the first layer's: one tab whose groups are the categories
     * with compact cards of their services, in the TCF variant a second tab with a compact card per
     * vendor of the vendor list, and a footer with accept all and deny all in a row and save under
     * them.
     */
    public static p9.LayerSettings secondLayer(LayerSettings layer, ConsentManager manager) {
        List<ServiceGroup> groups = new ArrayList<>();
        for (LayerSettings.Category category : layer.content) {
            groups.add(new ServiceGroup(category.name, category.services, null));
        }
        List<p9.LayerSettings.Section> sections = new ArrayList<>();
        sections.add(new p9.LayerSettings.Section(SERVICES_TAB, new CompactCardsSection(groups)));
        VendorList vendors = manager instanceof ConsentService ? ((ConsentService) manager).tcfVendorList() : null;
        if (vendors != null) {
            sections.add(new p9.LayerSettings.Section(VENDORS_TAB, new CompactCardsSection(Collections.singletonList(
                    new ServiceGroup(null, vendorCards(vendors, ((ConsentService) manager).storedVendors()), null)))));
        }
        List<?> buttons = Arrays.asList(Arrays.asList(ButtonType.ACCEPT_ALL, ButtonType.DENY_ALL), ButtonType.SAVE);
        return new p9.LayerSettings(sections,
                new p9.LayerSettings.Header(false),
                new p9.LayerSettings.Footer(new SecondLayerSettings(null, null, buttons, buttons)));
    }

    /** The second layer's texts: its header takes the first layer's title; the settings give no others. */
    public static LayerLabels secondLayerLabels(LayerSettings layer) {
        return new LayerLabels(null, new LayerLabels.ControllerIdLabels(null), new LayerLabels.GeneralLabels(null),
                new LayerLabels.HeaderLabels(layer.header.title));
    }

    /**
     * The shown categories in the settings' order, each with its services; empty ones are left out.
     * A service's switch starts as stored: on for the consented ones.
     */
    private static List<LayerSettings.Category> content(CmpData data, Set<String> consented) {
        List<LayerSettings.Category> content = new ArrayList<>();
        for (UsercentricsCategory category : data.getCategories()) {
            if (category.isHidden()) {
                continue;
            }
            List<ServiceCardUI> cards = new ArrayList<>();
            for (UsercentricsService service : data.getServices()) {
                if (category.getCategorySlug().equals(service.getCategorySlug())) {
                    boolean essential = service.isEssential() || category.isEssential();
                    ServiceToggle.Settings toggle = new ServiceToggle.Settings(CONSENT_TOGGLE, null, essential,
                            essential || consented.contains(service.getTemplateId()));
                    cards.add(new ServiceCardUI(service.getTemplateId(), service.getDataProcessor(),
                            service.getDescriptionOfService(), toggle, null, null));
                }
            }
            if (!cards.isEmpty()) {
                content.add(new LayerSettings.Category(category.getLabel(), cards));
            }
        }
        return content;
    }

    /**
     * A card per vendor of the vendor list, named by ConsentService.VENDOR_ID_PREFIX and its id,
     * titled with its name; its consent switch starts as stored.
     */
    private static List<ServiceCardUI> vendorCards(VendorList vendors, Set<Integer> consented) {
        List<ServiceCardUI> cards = new ArrayList<>();
        for (Map.Entry<String, JsonObject> vendor : vendors.e.entrySet()) {
            ServiceToggle.Settings toggle = new ServiceToggle.Settings(CONSENT_TOGGLE, null, false,
                    consented.contains(Integer.valueOf(vendor.getKey())));
            cards.add(new ServiceCardUI(ConsentService.VENDOR_ID_PREFIX + vendor.getKey(),
                    JsonModelSerializer.str(vendor.getValue(), "name", vendor.getKey()), null, toggle, null, null));
        }
        return cards;
    }

    /** The stand-in's look: dark text on white, blue links and buttons, a half-dark overlay. */
    private static Customization customization() {
        Customization.ToggleStyle toggles = new Customization.ToggleStyle("#9E9E9E", "#1565C0", "#FFFFFF",
                "#FFFFFF", "#E0E0E0", "#90CAF9");
        Customization.Color color = new Customization.Color(
                new Customization.ShadedColor("#1565C0", "#1976D2", "#42A5F5", "#BBDEFB"), 0.5,
                "#000000", "#FFFFFF", "#616161", "#212121", "#212121", "#1565C0", toggles,
                "#1565C0", "#1565C0", "#1565C0", "#1565C0", "#FFFFFF");
        return new Customization(color, new Customization.Font(14), 8);
    }
}
