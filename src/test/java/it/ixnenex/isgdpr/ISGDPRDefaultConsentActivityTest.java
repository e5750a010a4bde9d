package it.ixnenex.isgdpr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import it.appideas.totaldownloader.R;

import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.StartApp;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * O1: the web consent page, opened for request 11000 on the main activity (nothing in the app
 * starts it, so the test does, with the extras the page reads), loads a local page; each answer
 * of the page (a link under the redirect address, or a failed load) comes back to
 * MainRouterActivity.onActivityResult, which stores the consent state or starts the purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class ISGDPRDefaultConsentActivityTest {

    private static final String REDIRECT = "isgdpr-answer://";

    private ActivityController<MainRouterActivity> main;
    private String pageUrl;
    private SharedPreferences prefs;
    /** Every consent state stored (preferences tell their listeners of changed values only). */
    private final List<Integer> states = new ArrayList<>();
    /** The ads-free flag as onActivityResult leaves it (the resume's ad check, in the background, may set it later). */
    private boolean adFreeOnResult;
    private final SharedPreferences.OnSharedPreferenceChangeListener recordStates = (preferences, key) -> {
        if ("state_consent".equals(key)) {
            states.add(preferences.getInt(key, -1));
        }
    };

    /**
     * The page's consent state is made once per process with the application of its time;
     * Robolectric gives each test a new application, so each test starts without it.
     */
    @Before
    public void forgetTheConsentState() {
        vendors.ConsentManager.instance = null;
    }

    @Test
    public void eachAnswerOfThePageReachesTheMainActivity() throws Exception {
        main = StartApp.launchAfterIntro();
        idle();
        File page = File.createTempFile("consent", ".html");
        Files.write(page.toPath(), ("<a href='" + REDIRECT + "granted'>OK</a><a href='" + REDIRECT + "denied'>No</a>"
                + "<a href='" + REDIRECT + "buy'>Ads-free</a><a href='https://example.org/policy'>Policy</a>").getBytes());
        pageUrl = page.toURI().toString();
        prefs = PreferenceManager.getDefaultSharedPreferences(main.get());
        prefs.registerOnSharedPreferenceChangeListener(recordStates);

        // A page that fails to load closes with the cancel result: consent state 0.
        ISGDPRDefaultConsentActivity consent = open();
        WebView web = consent.consentLayout.webView;
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(pageUrl + "?appId=" + main.get().getPackageName()));
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", pageUrl);
        assertEquals(0, answer(consent));

        // A link outside the redirect address opens outside the app, and the page stays.
        consent = open();
        assertTrue(click(consent, "https://example.org/policy"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(consent).getNextStartedActivity().getAction());
        assertFalse(consent.isFinishing());
        // The user accepts: consent state 3 and no ads-free.
        click(consent, REDIRECT + "granted");
        assertEquals(3, answer(consent));
        assertTrue(prefs.getBoolean("user_preference_consent_gdpr", false));
        assertFalse(adFreeOnResult);

        // The user declines: stored as declined; the state is 3 too (onActivityResult treats both alike).
        consent = open();
        click(consent, REDIRECT + "denied");
        assertEquals(3, answer(consent));
        assertFalse(prefs.getBoolean("user_preference_consent_gdpr", true));

        // The user picks ads-free: the resume after the result stores state 2 and starts the purchase.
        consent = open();
        click(consent, REDIRECT + "buy");
        assertEquals(2, answer(consent));
        assertTrue(main.get().delegate.adFreePurchased);
        assertFalse(main.get().purchaseRequested);
        // The store stand-in sells nothing, so the purchase it starts ends in the app's notice.
        String notice = main.get().getString(R.string.error_start_purchase);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> containsText(t.getView(), notice)));
    }

    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The IAB (TCF v1) consent string an answer carries is stored, and decoded into the purposes
     * (bits 132-155) and the vendors: a bit field, or ranges of exceptions to a default consent.
     * A string that is not base64 is stored alone.
     */
    @Test
    public void theConsentStringOfAnAnswerIsDecodedAndStored() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        String purposes = "111100000000000000000000";
        // header (132 bits), purposes, 5 vendors, bit field
        String bitField = consentString(bits(0, 132) + purposes + bits(5, 16) + "0" + "10110");
        answerDirectly(REDIRECT + "granted?iabConsentString=" + bitField);
        assertEquals(bitField, prefs.getString("IABConsent_ConsentString", null));
        assertEquals(purposes, prefs.getString("IABConsent_ParsedPurposeConsents", null));
        assertEquals("10110", prefs.getString("IABConsent_ParsedVendorConsents", null));

        // 6 vendors, ranges, default consent on, 2 entries: vendor 2, vendors 4 to 5
        String ranges = consentString(bits(0, 132) + purposes + bits(6, 16) + "1" + "1" + bits(2, 12)
                + "0" + bits(2, 16) + "1" + bits(4, 16) + bits(5, 16));
        answerDirectly(REDIRECT + "denied?iabConsentString=" + ranges);
        assertEquals("101001", prefs.getString("IABConsent_ParsedVendorConsents", null));

        answerDirectly(REDIRECT + "granted?iabConsentString=A");
        assertEquals("A", prefs.getString("IABConsent_ConsentString", null));
        assertEquals("101001", prefs.getString("IABConsent_ParsedVendorConsents", null));
    }

    /** Back does not leave the page; a page started without its addresses closes at once. */
    @Test
    public void onlyAnAnswerOrAFailureLeavesThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ISGDPRDefaultConsentActivity.class)
                .putExtra("url", "file:///consent.html").putExtra("redirect", REDIRECT);
        ISGDPRDefaultConsentActivity consent = Robolectric.buildActivity(ISGDPRDefaultConsentActivity.class, intent).setup().get();
        consent.onBackPressed();
        assertFalse(consent.isFinishing());
        assertEquals(consent.getString(R.string.select_an_option), ShadowToast.getTextOfLatestToast());

        intent.removeExtra("redirect");
        consent = Robolectric.buildActivity(ISGDPRDefaultConsentActivity.class, intent).setup().get();
        assertTrue(consent.isFinishing());
        assertEquals(ISGDPRDefaultConsentActivity.RESULT_CANCELED, shadowOf(consent).getResultCode());
        assertEquals("close", shadowOf(consent).getResultIntent().getStringExtra("result"));
    }

    /** A picture of the page that fails to load leaves the page open; only the page itself failing closes it. */
    @Test
    public void aFailedPictureOfThePageLeavesItOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ISGDPRDefaultConsentActivity.class)
                .putExtra("url", "file:///consent.html").putExtra("redirect", REDIRECT);
        ISGDPRDefaultConsentActivity consent = Robolectric.buildActivity(ISGDPRDefaultConsentActivity.class, intent).setup().get();
        WebView web = consent.consentLayout.webView;
        WebResourceRequest picture = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://cdn.example.org/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        shadowOf(web).getWebViewClient().onReceivedError(web, picture, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "not found"; }
        });
        assertFalse(consent.isFinishing());
    }

    private static void answerDirectly(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ISGDPRDefaultConsentActivity.class)
                .putExtra("url", "file:///consent.html").putExtra("redirect", REDIRECT);
        ISGDPRDefaultConsentActivity consent = Robolectric.buildActivity(ISGDPRDefaultConsentActivity.class, intent).setup().get();
        assertTrue(click(consent, url));
        assertEquals(ISGDPRDefaultConsentActivity.RESULT_OK, shadowOf(consent).getResultCode());
    }

    private static String bits(int value, int width) {
        StringBuilder out = new StringBuilder(Integer.toBinaryString(value));
        while (out.length() < width) {
            out.insert(0, '0');
        }
        return out.toString();
    }

    /** The bits, padded to whole bytes, in URL-safe base64 without padding. */
    private static String consentString(String bits) {
        byte[] bytes = new byte[(bits.length() + 7) / 8];
        for (int i = 0; i < bits.length(); i++) {
            if (bits.charAt(i) == '1') {
                bytes[i / 8] |= (byte) (0x80 >> (i % 8));
            }
        }
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** Opens the page for request 11000 from the main activity, as the missing starter would. */
    private ISGDPRDefaultConsentActivity open() {
        main.get().startActivityForResult(new Intent(main.get(), ISGDPRDefaultConsentActivity.class)
                .putExtra("url", pageUrl).putExtra("redirect", REDIRECT), 11000);
        ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(11000, started.requestCode);
        main.pause();
        ISGDPRDefaultConsentActivity consent = Robolectric.buildActivity(ISGDPRDefaultConsentActivity.class, started.intent).setup().get();
        idle();
        return consent;
    }

    /** The page navigates to url, as a link on it does. */
    private static boolean click(ISGDPRDefaultConsentActivity consent, String url) {
        WebView web = consent.consentLayout.webView;
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /**
     * Hands the finished page's result back to the main activity, which then resumes, and returns
     * the first consent state stored from then on (the start's own consent check, which the
     * stand-in SDK fails, stores states later, on the main thread, when its background work ends).
     */
    private int answer(ISGDPRDefaultConsentActivity consent) {
        assertTrue(consent.isFinishing());
        prefs.edit().remove("state_consent").commit();
        states.clear();
        shadowOf(main.get()).receiveResult(consent.getIntent(), shadowOf(consent).getResultCode(), shadowOf(consent).getResultIntent());
        adFreeOnResult = main.get().delegate.adFreePurchased;
        main.resume();
        idle();
        return states.get(0);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }
}
