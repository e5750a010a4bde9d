/*
 * Drives a premium purchase through the real activity and remove-ads screen, with PaidStore seeded
 * at the start of each test and cleared after it. The first test clicks the third remove-ads
 * option, waits for the sheet to show its price, buys, and waits for the acknowledgement. It then
 * checks the manager's unlocked flag, that no toast appeared, and that verifyPurchase rejects the
 * purchase, so purchaseSubject emits nothing. The second test seeds two owned purchases before the
 * activity starts and waits for the restore to set refunded. Both tests poll through waitFor,
 * which sleeps and drains the main looper between checks.
 */
package app.billing;

import android.view.View;

import com.android.billingclient.api.PaidStore;
import com.android.billingclient.api.Purchase;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.removeadv.RemoveAdvPriceOption;
import it.ixnenex.tdownloader.removeadv.RemoveAdvViewController;
import it.ixnenex.tdownloader.removeadv.RemoveAdvViewControllerTest;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Premium-state rules of the billing manager, with the billing stand-in filled by test code: a
 * purchase flow from the remove-ads sheet, the signature check, and purchases that do not unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    /**
     * Runs after each test so purchases seeded or bought in one test are not seen by the next.
     */
    @After
    public void unpaid() {
        PaidStore.reset();
    }

    @Test
    public void aCompletedFlowIsAcknowledgedAndUnlocksButFailsTheSignatureCheck() throws Exception {
        Purchase bought = PaidStore.sellPremium(0, "flow-token");
        MainRouterActivity activity = RemoveAdvViewControllerTest.start();
        RemoveAdvViewController screen = RemoveAdvViewControllerTest.openFromHeaderCard(activity);
        List<Object> signed = new ArrayList<>();
        // Subscribed before the click so any purchase announced during the flow is collected; the
        // closing isEmpty check depends on this order.
        BillingManager.getInstance().purchaseSubject.subscribe(signed::add);

        screen.getView().findViewById(R.id.tv_third_option_action).performClick();
        RemoveAdvViewControllerTest.idle();
        RemoveAdvPriceOption sheet = RemoveAdvViewControllerTest.sheet(screen);
        // the sheet asks the store for the price
        assertTrue(waitFor(() -> "4,99 €".contentEquals(sheet.tvPrice.getText())));
        sheet.btnAction.performClick();
        // Acknowledgement is the last step the test can observe, so the assertions below run once
        // it happened or once waitFor gave up.
        assertTrue(waitFor(() -> PaidStore.isAcknowledged(bought)));

        assertTrue(PaidStore.isAcknowledged(bought));
        assertTrue(BillingManager.getInstance().premiumUnlocked);
        assertNull(ShadowToast.getLatestToast());
        // no key verifies the stand-in's signature, so no verified purchase is announced
        assertFalse(BillingManager.verifyPurchase(bought.getOriginalJson(), bought.getSignature()));
        assertTrue(signed.isEmpty());
    }

    /**
     * Checks up to 150 times with 100 ms sleeps, about 15 s in all, and drains the main looper
     * after each sleep so posted callbacks can run. It returns the condition's last value instead
     * of throwing, so callers assert on the result.
     */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            RemoveAdvViewControllerTest.idle();
        }
        return done.getAsBoolean();
    }

    @Test
    public void pendingAndCancelledPurchasesKeepPremiumLockedAndMarkTheRefund() throws Exception {
        PaidStore.ownPremium(2, "pending-token");
        PaidStore.ownPremium(1, "cancelled-token");
        MainRouterActivity activity = RemoveAdvViewControllerTest.start();
        // the restore at connection reads both
        assertTrue(waitFor(() -> BillingManager.getInstance().refunded));

        // Premium stays locked even though refunded became true, so the two flags are set
        // separately by the restore.
        assertFalse(BillingManager.getInstance().premiumUnlocked);
        assertTrue(BillingManager.getInstance().refunded);
        // the drawer header still offers removing the ads
        View header = activity.mainRouter.getControllerWithTag("browser_tag").getView().findViewById(R.id.rl_header_drawer);
        assertEquals(View.VISIBLE, header.getVisibility());
    }
}
