package app.billing;

import android.content.Context;
import android.provider.Settings;

import androidx.privacysandbox.ads.adservices.java.internal.a_2;

import app.archive.adapter.DispatchingCallback;
import app.prefs.PreferenceStore;

import clouddb.DbRef;
import database.DatabaseClient;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The referral rules: the count of installs under this user is read back; the fifth starts the
 * ad-free period (stamped once), which lasts half a year and is then reset with the count.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralPeriodTest {
    private static final long HALF_YEAR = 15778476000L;

    private Context app;
    private ReferralLinkBuilder builder;
    private PreferenceStore prefs;
    private DbRef node;

    @Before
    public void inviter() {
        app = RuntimeEnvironment.getApplication();
        // the app keeps these per process; each test gets a database of its own
        DatabaseClient.instance = null;
        databaseserver.TestDatabase.start();
        ReferralLinkBuilder.instance = null;
        builder = ReferralLinkBuilder.getInstance(app);
        prefs = PreferenceStore.getInstance(app, "tdownloader_preference");
        prefs.preferences.edit().clear().commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "inviter0006");
        node = DatabaseClient.getInstance().getReference().child("user_referrals").child("inviter0006");
    }

    private void installs(int count, long activation) {
        Map<String, Object> data = new HashMap<>();
        Map<String, Boolean> uids = new HashMap<>();
        for (int i = 1; i <= count; i++) {
            uids.put("friend" + i, true);
        }
        data.put("userInstalledUID", uids);
        if (activation != 0L) {
            data.put("activationReferralTimeStamp", activation);
        }
        node.setValue(data, null);
    }

    /** The count as the app reads it (BannerAdManager.checkReferral, settings, remove-ads screen). */
    private int count() {
        return (Integer) Single.create(new a_2(7, builder, "inviter0006")).blockingGet();
    }

    /** Whether the ad-free period is on, as the banner asks it. */
    private boolean adFree() {
        return (Boolean) Single.create(new DispatchingCallback(builder, 2)).blockingGet();
    }

    private Object stored(String key) {
        return DatabaseClient.getInstance().read(node.path.append(new paths.DatabasePath(key))).value.getValue();
    }

    @Test
    public void fourInstallsGiveNoPeriodTheFifthStartsItOnce() {
        installs(4, 0L);
        assertEquals(4, count());
        assertNull(stored("activationReferralTimeStamp"));
        assertFalse(adFree());

        installs(5, 0L);
        long before = System.currentTimeMillis();
        assertEquals(5, count());
        long stamp = (Long) stored("activationReferralTimeStamp");
        assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
        assertEquals(stamp, (long) prefs.get("referral_complete_timestamp", Long.class, 0L));
        assertTrue(adFree());
        // counted again, the period keeps its start
        assertEquals(5, count());
        assertEquals(stamp, (long) (Long) stored("activationReferralTimeStamp"));
    }

    @Test
    public void thePeriodEndsHalfAYearAfterItsStartAndIsReset() throws InterruptedException {
        long now = System.currentTimeMillis();
        installs(5, now - HALF_YEAR + TimeUnit.DAYS.toMillis(1));
        count();
        assertTrue(adFree());

        installs(5, now - HALF_YEAR - TimeUnit.DAYS.toMillis(1));
        prefs.put(5, "user_referral_acquired_number");
        count();
        assertFalse(adFree());
        // the reset runs in the background: the installs are removed, then the local state zeroed
        long deadline = System.currentTimeMillis() + 10000;
        while (prefs.get("user_referral_acquired_number", Integer.class, 0) != 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertNull(stored("userInstalledUID"));
        assertEquals(0L, (long) prefs.get("referral_complete_timestamp", Long.class, 0L));
        assertEquals(0, (int) prefs.get("user_referral_acquired_number", Integer.class, 0));
        assertEquals(0, count());
        assertFalse(adFree());
    }
}
