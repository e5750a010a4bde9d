/*
 * Serves default consent files from a temporary folder through a local ConsentServer and points
 * the app's consent endpoints at it before each test, stopping the server after each test. The
 * first test loads the settings, their services and the vendor list, and checks ids, versions,
 * category flags, the chosen service versions and a label text. The second test breaks each load
 * in turn: an unknown settings id, a service version the catalogue lacks, and a stopped server.
 * Each must throw a UsercentricsException whose message contains the expected text.
 */
package consentsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import app.consent.CmpData;

import com.usercentrics.sdk.errors.UsercentricsException;
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory;
import com.usercentrics.sdk.v2.settings.data.UsercentricsService;
import com.usercentrics.tcf.core.model.gvl.VendorList;

import consentserver.ConsentServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import variants.ActiveVariant;

/**
 * The consent configuration comes from the consent service (the stand-in on 127.0.0.1): settings through the first
 * commit's SettingsRepository, their services through ServiceTemplateRepository, and the TCF vendor list.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsLoaderTest {
    /**
     * A fresh folder per test, so the services.json edited in one test cannot reach the other.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ConsentServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        File folder = temp.newFolder("consent");
        ConsentServer.writeDefaults(folder);
        server = new ConsentServer(folder);
        context = RuntimeEnvironment.getApplication();
        // The endpoints are set before any load; load(context) with no other arguments reaches the
        // server only through them.
        ConsentEndpoints.pointAt(context, server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsTheSettingsTheirServicesAndTheVendorList() {
        CmpData data = SettingsLoader.load(context);

        assertEquals("local-settings", data.getSettings().getSettingsId());
        assertEquals("1.0.0", data.getSettings().getVersion());
        assertEquals(ActiveVariant.TCF, data.getActiveVariant());
        List<String> categories = new ArrayList<>();
        for (UsercentricsCategory category : data.getCategories()) {
            // Appending the essential flag to the slug checks the order and the flag in a single
            // list comparison.
            categories.add(category.getCategorySlug() + (category.isEssential() ? " essential" : ""));
        }
        assertEquals(Arrays.asList("essential essential", "marketing"), categories);
        List<String> services = new ArrayList<>();
        for (UsercentricsService service : data.getServices()) {
            // Each service becomes its processor name, version and category in one string, so the
            // comparison also shows which version was picked.
            services.add(service.getDataProcessor() + " " + service.getVersion() + " " + service.getCategorySlug());
        }
        // The settings ask for Analytics 1.4.0; the catalogue holds 1.3.0 too.
        assertEquals(Arrays.asList("Essential Cookies 1.0.0 essential", "AppLovin 2.1.0 marketing",
                "Analytics 1.4.0 marketing"), services);
        assertEquals("Consent", data.getMivaNia().b.get("consent"));

        VendorList vendors = SettingsLoader.vendorList(context);
        // Compared as an ordered list, so the order of the keys matters, not only which keys are
        // present.
        assertEquals(Arrays.asList("1", "2", "8", "10", "21"), new ArrayList<>(vendors.e.keySet()));
        assertEquals(10, vendors.f.size());
        assertEquals(Integer.valueOf(5), vendors.b);
    }

    @Test
    public void anUnknownSettingsIdOrAMissingServiceTemplateIsAUsercentricsException() throws Exception {
        assertNotLoaded("HTTP 404", () -> SettingsLoader.load(context, "no-such-settings", "1.0.0", "en"));

        File index = new File(server.folder, "settings/local-settings/1.0.0/services.json");
        // Replacing 1.4.0 with 9.9.9 in the service index asks for a version the catalogue does
        // not hold, and the load must fail with HTTP 404.
        Files.writeString(index.toPath(), Files.readString(index.toPath()).replace("1.4.0", "9.9.9"));
        assertNotLoaded("HTTP 404", () -> SettingsLoader.load(context));

        // With the server stopped, the vendor list request cannot connect.
        server.stop();
        assertNotLoaded("Could not reach", () -> SettingsLoader.vendorList(context));
    }

    /**
     * Runs the load and fails the test if it returns normally. Only a UsercentricsException is
     * caught, so any other exception type propagates and fails the test as well.
     */
    private static void assertNotLoaded(String message, Runnable load) {
        try {
            load.run();
            fail("loaded");
        } catch (UsercentricsException expected) {
            assertTrue(expected.a, expected.a.contains(message));
        }
    }
}
