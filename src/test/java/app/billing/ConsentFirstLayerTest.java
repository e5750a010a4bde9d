/*
 * Opens the consent dialog the way the app's start does, presses its buttons, and checks both what
 * reaches the consent manager and what the app receives. open starts the SDK with cmpData and this
 * test's FakeManager, then subscribes to a Single built on ServiceStarter kind 0. That Single
 * emits only after a button is pressed. FakeManager logs each call together with the layer it came
 * from and builds its reply from SERVICES, so the expected statuses and grants follow from that
 * list. stopSdk starts the SDK again with nulls after each test.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.usercentrics.sdk.UserInteraction;
import com.usercentrics.sdk.UsercentricsServiceConsent;
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation;
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory;
import com.usercentrics.sdk.v2.settings.data.UsercentricsService;
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings;
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.consent.CmpData;
import app.consent.ConsentSdkProvider;
import app.model.PredefinedUIDecision;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest;
import variants.ActiveVariant;
import ye.ConsentResponse;

/**
 * The first consent layer as the app opens it (ServiceStarter kind 0 through the first commit's
 * DialogOpener, LayoutApplier and LayerController) on a started stand-in SDK: its services are shown,
 * and each button hands the user's choice to the consent manager and its answer back to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentFirstLayerTest {
    /**
     * JUnit makes a new instance for each test, so calls and saved start empty in every test.
     */
    private final FakeManager manager = new FakeManager();

    @After
    public void stopSdk() {
        // Starts the SDK with null data and a null manager; open starts it again with fresh data
        // for the next test.
        ConsentSdkProvider.getSdk().start(null, null);
    }

    @Test
    public void acceptAllGivesFullApprovalToTheApp() {
        TestObserver<ConsentManager.ConsentResult> result = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertNotNull(find(root, "Privacy settings"));
        // The essential service's switch is shown but disabled, so the user cannot withdraw it on
        // this layer.
        assertFalse("essential services cannot be switched off", find(root, "Essential Cookies").isEnabled());
        assertNotNull(find(root, "Analytics"));
        find(root, "Accept all").performClick();
        ShadowLooper.idleMainLooper();

        // The call is tagged with layer 1 because Accept all was pressed on the first layer;
        // answer is built with all set to true, so every service is granted.
        assertEquals(Collections.singletonList("acceptAll 1"), manager.calls);
        ConsentManager.ConsentResult answer = result.values().get(0);
        assertEquals(ConsentManager.ConsentStatus.FULL_APPROVAL, answer.status);
        assertEquals(ConsentManager.ConsentNetwork.AppLovin, answer.items.get(0).network);
        assertTrue(answer.items.get(0).granted);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void saveHandsOnTheSwitchedService() {
        TestObserver<ConsentManager.ConsentResult> result = open();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Clicking the AppLovin row turns its switch on; Analytics is left off and Essential
        // Cookies stays on.
        find(root, "AppLovin").performClick();
        find(root, "Save").performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList("saveDecisions 1"), manager.calls);
        // The decisions arrive in SERVICES order. Essential is true, AppLovin true because of the
        // click, and Analytics false, which is exactly what answer later uses to override each
        // service's default.
        assertEquals(Arrays.asList("essential-1=true", "applovin-1=true", "analytics-1=false"), manager.saved);
        ConsentManager.ConsentResult answer = result.values().get(0);
        assertEquals(ConsentManager.ConsentStatus.PARTIAL_APPROVAL, answer.status);
        assertTrue(answer.items.get(0).granted);
    }

    @Test
    public void moreOpensTheSecondLayerWhoseDenyAllRejects() {
        TestObserver<ConsentManager.ConsentResult> result = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "More").performClick();
        ShadowLooper.idleMainLooper();
        // More only changes the dialog's content: no manager call, no emitted result, and the same
        // dialog still showing.
        assertTrue("more answers nothing", manager.calls.isEmpty() && result.values().isEmpty() && dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertNotNull(find(root, "Services"));
        assertNotNull(find(root, "Marketing"));
        assertNull("the first layer is replaced", find(root, "More"));
        find(root, "Deny all").performClick();
        ShadowLooper.idleMainLooper();

        // Deny all is tagged layer 2 because it was pressed on the second layer; answer is built
        // with all false and no decisions, so only essential services stay granted.
        assertEquals(Collections.singletonList("denyAll 2"), manager.calls);
        ConsentManager.ConsentResult answer = result.values().get(0);
        assertEquals(ConsentManager.ConsentStatus.REJECTED, answer.status);
        assertFalse(answer.items.get(0).granted);
    }

    /** Starts the SDK with the test's data and opens the first layer the way the app's start does. */
    private TestObserver<ConsentManager.ConsentResult> open() {
        // The SDK has to hold the data and the manager before ServiceStarter runs, since the
        // dialog is built from them.
        ConsentSdkProvider.getSdk().start(cmpData(), manager);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // test() subscribes right away, which makes ServiceStarter open the first layer. Idling
        // the looper lets the dialog show, and assertNoValues confirms nothing is emitted before a
        // button is pressed.
        TestObserver<ConsentManager.ConsentResult> result =
                Single.<ConsentManager.ConsentResult>create(new ServiceStarter(new ConsentManager2(activity), 0)).test();
        ShadowLooper.idleMainLooper();
        result.assertNoValues();
        return result;
    }

    private static CmpData cmpData() {
        // The test later finds "Privacy settings" and "More" among the first layer's views, so
        // these texts must stay in place.
        UsercentricsSettings.LayerTexts texts = new UsercentricsSettings.LayerTexts(null, "OK",
                "We and our partners use these services.", null, null, "More", null, false,
                "Privacy settings", false, null, false);
        // Two categories group the services: the first layer lists the essential one, and the
        // second layer shows "Marketing".
        List<UsercentricsCategory> categories = Arrays.asList(
                new UsercentricsCategory("essential", null, "Essential", true, false),
                new UsercentricsCategory("marketing", null, "Marketing", false, false));
        UsercentricsSettings settings = new UsercentricsSettings(null, "en", null, null, true, null, texts, null,
                null, null, null, null, categories, "local-settings", "1.0.0", null);
        return new CmpData(settings, SERVICES, new LegalBasisLocalization(), ActiveVariant.TCF,
                new UsercentricsLocation("DE", ""));
    }

    /**
     * One essential and two marketing services. Their order decides both the order of saved
     * entries and the order of consents in each answer.
     */
    private static final List<UsercentricsService> SERVICES = Arrays.asList(
            new UsercentricsService("essential-1", "1", "Essential Cookies", "essential", null, null, true),
            new UsercentricsService("applovin-1", "1", "AppLovin", "marketing", null, null, false),
            new UsercentricsService("analytics-1", "1", "Analytics", "marketing", null, null, false));

    /**
     * Returns null when no view shows the text, which the "the first layer is replaced" assertion
     * relies on.
     */
    private static View find(View root, String text) {
        return PlaylistsCatalogViewControllerTest.findText(root, text);
    }

    /** Records each call and answers with the consents the choice gives (WP-B writes the real manager). */
    private static final class FakeManager implements ye.ConsentManager {
        final List<String> calls = new ArrayList<>();
        final List<String> saved = new ArrayList<>();

        @Override
        public ConsentResponse acceptAll(int fromLayer) {
            calls.add("acceptAll " + fromLayer);
            return answer(UserInteraction.FULL_APPROVAL, null, true);
        }

        @Override
        public ConsentResponse denyAll(int fromLayer) {
            calls.add("denyAll " + fromLayer);
            return answer(UserInteraction.REJECTED, null, false);
        }

        @Override
        public ConsentResponse saveDecisions(int fromLayer, List<PredefinedUIDecision> decisions) {
            calls.add("saveDecisions " + fromLayer);
            for (PredefinedUIDecision decision : decisions) {
                saved.add(decision.getServiceId() + "=" + decision.getValues().get("consent"));
            }
            return answer(UserInteraction.PARTIAL_APPROVAL, decisions, false);
        }

        @Override
        public ConsentResponse close() {
            calls.add("close");
            return null;
        }

        /**
         * Each service starts as consented when all is true or when it is essential, and a
         * decision with a matching template id replaces that value. For example, on Save:
         * essential-1 stays true, applovin-1 is set true, and analytics-1 is set false.
         */
        private static ConsentResponse answer(UserInteraction interaction, List<PredefinedUIDecision> decisions,
                                              boolean all) {
            List<UsercentricsServiceConsent> consents = new ArrayList<>();
            for (UsercentricsService service : SERVICES) {
                boolean status = all || service.isEssential();
                if (decisions != null) {
                    for (PredefinedUIDecision decision : decisions) {
                        if (decision.getServiceId().equals(service.getTemplateId())) {
                            status = decision.getValues().get("consent");
                        }
                    }
                }
                consents.add(new UsercentricsServiceConsent(service.getTemplateId(), status,
                        service.getDataProcessor(), service.getVersion(), service.isEssential()));
            }
            return new ConsentResponse(interaction, consents, "controller-1");
        }
    }
}
