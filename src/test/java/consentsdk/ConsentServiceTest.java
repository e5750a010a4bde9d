/*
 * Drives ConsentService over a fixed configuration of three services, one essential and two
 * marketing, and a small vendor list. For each first-layer decision it checks the user
 * interaction, each service's consent status in listed order, and the single ad network item
 * ConsentManager2 maps from the consents. It also checks what a second ConsentService on the same
 * application preferences reports. The last test changes only the settings version and expects the
 * choices stored by the partial decision to come back.
 */
package consentsdk;

import android.content.Context;

import app.billing.ConsentManager;
import app.billing.ConsentManager2;
import app.consent.CmpData;
import app.model.PredefinedUIDecision;

import com.usercentrics.sdk.UserInteraction;
import com.usercentrics.sdk.UsercentricsReadyStatus;
import com.usercentrics.sdk.UsercentricsServiceConsent;
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation;
import com.usercentrics.sdk.v2.settings.data.UsercentricsService;
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings;
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization;
import com.usercentrics.tcf.core.model.gvl.VendorList;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import variants.ActiveVariant;
import ye.ConsentResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The consent decisions of the first layer: accept all, deny all and a saved service choice give
 * the user interaction and per-service consents (a saved choice also per vendor), are kept by the first commit's ConsentStorage
 * (a new ConsentService on the same preferences is a restart), a new settings version asks again,
 * and AppLovin's consent reaches the app's ad network mapping.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentServiceTest {
    /**
     * Robolectric's application context: every ConsentService built on it reads and writes the
     * same preferences, which is what lets a second instance act as a restart.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the configuration for a given settings version from JSON plus three services: ess1 in
     * the essential category, and apl1 and ana1 in marketing. Only the version string differs
     * between calls, so a new version keeps every service id the same.
     */
    private static CmpData data(String version) {
        String json = "{\"language\":\"en\",\"languagesAvailable\":[\"en\",\"de\"],\"tcf2\":{},"
                + "\"categories\":[{\"categorySlug\":\"essential\",\"label\":\"Essential\",\"isEssential\":true},"
                + "{\"categorySlug\":\"marketing\",\"label\":\"Marketing\",\"isEssential\":false}],"
                + "\"settingsId\":\"local-settings\",\"version\":\"" + version + "\"}";
        UsercentricsSettings settings = Json.Default.decodeFromString(UsercentricsSettings.Companion.serializer(), json);
        List<UsercentricsService> services = Arrays.asList(
                new UsercentricsService("ess1", "1", "Essential Cookies", "essential", "", null, false),
                new UsercentricsService("apl1", "2", "AppLovin", "marketing", "", null, false),
                new UsercentricsService("ana1", "3", "Analytics", "marketing", "", null, false));
        return new CmpData(settings, services, new LegalBasisLocalization(), ActiveVariant.TCF,
                new UsercentricsLocation("DE", ""));
    }

    /**
     * The first map holds keys 1 and 8. The third test's decision on vendor 1 and its expectation
     * of only vendor 8 stored rely on these two keys.
     */
    private static VendorList vendors() {
        Map<String, JsonObject> none = Collections.emptyMap();
        JsonObject entry = new JsonObject(Collections.<String, JsonElement>emptyMap());
        return new VendorList(3, 4, 100, "", Map.of("1", entry, "8", entry), Map.of("1", entry, "2", entry),
                none, Map.of("1", entry), none, none, none);
    }

    /**
     * Checks the three consents in the order data lists the services. The essential one must be
     * granted in every case, including after a decision that set it to false.
     */
    private static void assertConsents(List<UsercentricsServiceConsent> consents, boolean appLovin, boolean analytics) {
        assertEquals(3, consents.size());
        assertEquals("Essential Cookies", consents.get(0).getDataType());
        assertTrue(consents.get(0).getStatus());
        assertEquals("AppLovin", consents.get(1).getDataType());
        assertEquals(appLovin, consents.get(1).getStatus());
        assertEquals("Analytics", consents.get(2).getDataType());
        assertEquals(analytics, consents.get(2).getStatus());
    }

    /**
     * Out of the three consents, mapConsents must yield exactly one item, for the ad network, and
     * the result is that item's granted flag.
     */
    private static boolean appLovinGranted(List<UsercentricsServiceConsent> consents) {
        List<ConsentManager.ConsentItem> items = ConsentManager2.mapConsents(consents);
        assertEquals(1, items.size());
        assertEquals(ConsentManager.ConsentNetwork.AppLovin, items.get(0).network);
        return items.get(0).granted;
    }

    /** A new ConsentService on the same preferences (a restart) needs no consent and reports the stored consents. */
    private void assertKeptOverRestart(ConsentResponse response) {
        // Uses version 1.0.0 to match what every test stored. List equality means the reported
        // consents must match the decision's consents in order as well as in status.
        UsercentricsReadyStatus restarted = new ConsentService(context, data("1.0.0"), vendors()).readyStatus();
        assertFalse(restarted.a);
        assertEquals(response.consents, restarted.b);
    }

    @Test
    public void acceptAllIsKeptOverARestart() {
        ConsentService first = new ConsentService(context, data("1.0.0"), vendors());
        UsercentricsReadyStatus fresh = first.readyStatus();
        assertTrue(fresh.a);
        assertConsents(fresh.b, false, false);

        // The first decision on a fresh store turns both marketing services from false to true.
        ConsentResponse response = first.acceptAll(1);
        assertEquals(UserInteraction.FULL_APPROVAL, response.userInteraction);
        assertConsents(response.consents, true, true);
        assertTrue(appLovinGranted(response.consents));

        assertKeptOverRestart(response);
        // close on a brand-new instance must return the controller id that acceptAll produced, so
        // the id is kept across instances.
        assertEquals(response.controllerId, new ConsentService(context, data("1.0.0"), vendors()).close().controllerId);
    }

    @Test
    public void denyAllKeepsOnlyEssentialServices() {
        ConsentResponse response = new ConsentService(context, data("1.0.0"), vendors()).denyAll(1);
        assertEquals(UserInteraction.REJECTED, response.userInteraction);
        assertConsents(response.consents, false, false);
        assertFalse(appLovinGranted(response.consents));

        assertKeptOverRestart(response);
    }

    @Test
    public void savedChoiceIsPartialAndANewVersionAsksAgain() {
        ConsentService service = new ConsentService(context, data("1.0.0"), vendors());
        service.acceptAll(1);
        // acceptAll stores full consent first, so this choice is applied on top of it. ana1 turns
        // off, ess1's false is overridden for the essential service, and the vendor decision for
        // vendor 1 uses the key VENDOR_ID_PREFIX followed by 1.
        ConsentResponse response = service.saveDecisions(1, Arrays.asList(
                new PredefinedUIDecision("ana1", Map.of("consent", false)),
                new PredefinedUIDecision("ess1", Map.of("consent", false)),
                new PredefinedUIDecision(ConsentService.VENDOR_ID_PREFIX + "1", Map.of("consent", false))));
        assertEquals(UserInteraction.PARTIAL_APPROVAL, response.userInteraction);
        // AppLovin is not in the decisions and keeps its stored consent; an essential service stays on.
        assertConsents(response.consents, true, false);
        assertTrue(appLovinGranted(response.consents));

        assertKeptOverRestart(response);
        // Vendor 8 is not in the decisions and keeps the consent accept all gave it.
        assertEquals(Set.of(8), new ConsentService(context, data("1.0.0"), vendors()).storedVendors());

        // Same services and vendors but version 1.1.0; the consents reported are the ones the
        // partial choice stored, with the ad network on and analytics off.
        UsercentricsReadyStatus newVersion = new ConsentService(context, data("1.1.0"), vendors()).readyStatus();
        assertTrue(newVersion.a);
        assertConsents(newVersion.b, true, false);
    }
}
