/*
 * Tests how the config's blocked-site rules decide whether an address gets a dialog. Each test
 * writes rules as JSON, parses them into the shared ConfigAppManager's config and applies them,
 * replacing what earlier tests left. getBlockedDialog then takes an address, a country and a
 * torrent flag, and returns a dialog or null.
 */
package it.ixnenex.tdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import it.ixnenex.tdownloader.model.BlockedSiteDialogInfo;
import it.ixnenex.tdownloader.model.ConfigAppData;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The blocked-site rules of the app config: a rule whose pattern matches the whole address blocks
 * when it says so, for a torrent, or outside its allowed countries; the dialog text follows the
 * country with English as fallback; no match or a broken pattern blocks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigAppManagerTest {

    /**
     * URL-encoding the pattern spares backslashes JSON escaping; the EN title holds the pattern's
     * length so each rule's title differs.
     */
    private static String rule(String pattern, boolean blocked, String countries) throws Exception {
        return "{\"pattern\":\"" + URLEncoder.encode(pattern, "UTF-8") + "\",\"blocked\":" + blocked
                + (countries != null ? ",\"allowedCountries\":" + countries : "")
                + ",\"blockedDialog\":{\"title\":{\"EN\":\"Blocked " + pattern.length() + "\",\"IT\":\"Bloccato\"},"
                + "\"content\":{\"EN\":\"Not here\"}}}";
    }

    private static ConfigAppManager apply(String... rules) {
        ConfigAppManager manager = ConfigAppManager.getInstance();
        manager.config = new Gson().fromJson("{\"customJavascriptRules\":[" + String.join(",", rules) + "]}", ConfigAppData.class);
        ConfigAppManager.applyConfig(manager);
        return manager;
    }

    @Test
    public void explicitBlockAndTorrentAndCountryRules() throws Exception {
        ConfigAppManager manager = apply(rule("https://always\\.test/.*", true, null),
                rule("https://open\\.test/.*", false, null),
                rule("https://local\\.test/.*", false, "[\"IT\",\"FR\"]"));

        BlockedSiteDialogInfo always = manager.getBlockedDialog("https://always.test/v", "US", false);
        // Content has EN only, so every country gets it; lowercase it finds the IT title, and DE
        // falls back like null.
        assertEquals("Not here", always.getContent("US"));
        assertEquals("Bloccato", always.getTitle("it"));
        assertEquals(always.getTitle(null), always.getTitle("DE"));

        // open.test blocks nothing except a torrent.
        assertNull(manager.getBlockedDialog("https://open.test/v", "US", false));
        assertEquals("Not here", manager.getBlockedDialog("https://open.test/v", "US", true).getContent(null));

        // Allowed in IT and FR: lowercase it and a null country pass, US is blocked.
        assertNull(manager.getBlockedDialog("https://local.test/v", "it", false));
        assertEquals("Not here", manager.getBlockedDialog("https://local.test/v", "US", false).getContent("US"));
        assertNull(manager.getBlockedDialog("https://local.test/v", null, false));

        // the pattern must match the whole address
        assertNull(manager.getBlockedDialog("http://mirror/https://always.test/v", "US", false));
        // No rule matches, so even a torrent gets no dialog.
        assertNull(manager.getBlockedDialog("https://other.test/v", "US", true));
    }

    @Test
    public void brokenPatternBlocksNothing() throws Exception {
        // The unclosed group cannot compile, yet applying does not throw and the lookup returns
        // null.
        ConfigAppManager manager = apply(rule("https://bad\\.test/(", true, null));
        assertNull(manager.getBlockedDialog("https://bad.test/(", "US", true));
    }
}
