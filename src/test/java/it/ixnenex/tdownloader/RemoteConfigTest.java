package it.ixnenex.tdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.browser.WebTab;
import app.prefs.PreferenceStore;
import configserver.ConfigServer;
import it.ixnenex.tdownloader.browser.BrowserStart;
import it.ixnenex.tdownloader.browser.BrowserViewController;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start with the config server's stand-in (as -Dconfig runs it): the app registers the device and
 * fetches the served config, and the browser follows it.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ConfigServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private boolean served(String request) {
        synchronized (server.requests) {
            return server.requests.contains(request);
        }
    }

    /**
     * The interval, the user agents (the default and a site rule's), the blocked-site rule and the
     * scripts of the served config take effect; the device is registered and the key answered is
     * kept, while the app's own check of that key still decides (this stand-in's key does not pass it).
     */
    @Test
    public void startFetchesAndAppliesTheServedConfigAndRegistersTheDevice() throws Exception {
        File folder = temp.newFolder("config");
        for (String script : new String[] {"frames.js", "media.js", "rule.js"}) {
            Files.writeString(new File(folder, script).toPath(), "void 0;");
        }
        Files.writeString(new File(folder, "config.json").toPath(), "{\"minTimeInMinutesBetweenInterstitial\":45,"
                + "\"userAgentMobile\":\"StandIn Mobile\",\"webViewJavascriptUrl\":\"{server}/frames.js\","
                + "\"mediaDetectJavascriptUrl\":\"{server}/media.js\",\"customJavascriptRules\":[{\"pattern\":\""
                + URLEncoder.encode("https://blocked\\.test/.*", "UTF-8") + "\",\"url\":\"{server}/rule.js\","
                + "\"userAgent\":\"StandIn Rule\",\"blocked\":true,\"blockedDialog\":{\"title\":{\"EN\":\"Not here\"},"
                + "\"content\":{\"EN\":\"No downloads\"}}}]}");
        server = StartApp.startConfigStandIn(folder);

        BrowserViewController browser = BrowserStart.start();
        PreferenceStore preferences = PreferenceStore.getInstance(RuntimeEnvironment.getApplication(), "tdownloader_preference");
        assertTrue(BrowserStart.await(() -> served("GET /frames.js") && served("GET /media.js") && served("GET /rule.js")));
        assertEquals(45, (int) (Integer) preferences.get("tdownloader_time_in_min_beetwen_interstitial", Integer.class, 0));
        ConfigAppManager config = ConfigAppManager.getInstance();
        assertEquals("Not here", config.getBlockedDialog("https://blocked.test/v", "US", false).getTitle("US"));
        WebTab tab = browser.tabManager.currentTab;
        tab.loadUrl("https://free.test/");
        assertEquals("StandIn Mobile", tab.webView.getSettings().getUserAgentString());
        tab.loadUrl("https://blocked.test/v");
        assertEquals("StandIn Rule", tab.webView.getSettings().getUserAgentString());

        String guid = (String) preferences.getOrDefault("tdownloader_guid_created_local", String.class, "");
        assertTrue(BrowserStart.await(() -> !preferences.getOrDefault("tdownloader_guid_created_server_check", String.class, "").equals("")));
        assertEquals(server.devices.get(guid), preferences.getOrDefault("tdownloader_guid_created_server_check", String.class, ""));
        assertFalse(config.ready);
    }
}
