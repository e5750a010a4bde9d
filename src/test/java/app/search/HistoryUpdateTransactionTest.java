/*
 * Runs HistoryUpdateTransaction on its own Realm file and reopens instances to show writes persist
 * after close. Each entry is keyed by HistoryEntry.createId from its address and a fixed day, so
 * every visit in a test lands on the same day and repeats update one entry. The second test shows
 * a transaction that throws after the write keeps nothing, and that ClearHistoryTransaction leaves
 * no entries.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import history.ClearHistoryTransaction;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import it.ixnenex.tdownloader.model.HistoryEntry;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A visit is stored once per address and day, survives a restart, and clearing empties history. */
@RunWith(RobolectricTestRunner.class)
public class HistoryUpdateTransactionTest {
    private RealmConfiguration config;

    @Before
    public void setUp() {
        // Realm must be initialized before a configuration is built.
        Realm.init(RuntimeEnvironment.getApplication());
        config = new RealmConfiguration.Builder().name("history-test.realm").build();
    }

    private static HistoryEntry visit(String url, String title, long time) {
        HistoryEntry entry = new HistoryEntry();
        // The same day for every visit, so entries differ only by address.
        entry.setIdUrlData(HistoryEntry.createId(url, 2026, 12, 16));
        entry.setUrl(url);
        entry.setTitle(title);
        entry.setLastvisitedTimeStamp(time);
        entry.setLastVisitedDate(new Date(time));
        return entry;
    }

    private long count() {
        Realm realm = Realm.getInstance(config);
        try {
            return realm.where(HistoryEntry.class).findAll().size();
        } finally {
            realm.close();
        }
    }

    @Test
    public void secondVisitUpdatesTheDaysEntryAndSurvivesRestart() {
        Realm realm = Realm.getInstance(config);
        // The second argument is passed as 0 in every call.
        realm.executeTransaction(new HistoryUpdateTransaction(visit("https://a.test/", "First", 1000L), 0));
        realm.executeTransaction(new HistoryUpdateTransaction(visit("https://a.test/", "Second", 2000L), 0));
        // Only the host's case differs, yet it makes a separate entry, giving two in all.
        realm.executeTransaction(new HistoryUpdateTransaction(visit("https://A.test/", "Other", 3000L), 0));
        realm.close();

        Realm reopened = Realm.getInstance(config);
        HistoryEntry stored = reopened.where(HistoryEntry.class)
                .equalTo("idUrlData", "https://a.test/_2026_12_16", Case.SENSITIVE).findFirst();
        assertEquals("Second", stored.getTitle());
        assertEquals(2000L, stored.getLastvisitedTimeStamp());
        reopened.close();
        // count opens its own instance, after the reopened one is closed.
        assertEquals(2, count());
    }

    @Test
    public void failedTransactionLeavesNothingAndClearEmptiesHistory() {
        Realm realm = Realm.getInstance(config);
        try {
            realm.executeTransaction(r -> {
                // execute runs inside the lambda's transaction, so the throw aborts its write
                // along with the transaction.
                new HistoryUpdateTransaction(visit("https://b.test/", "B", 1L), 0).execute(r);
                throw new IllegalStateException("fails after the write");
            });
        } catch (IllegalStateException expected) {
        }
        // The instance stays usable after the aborted transaction and holds nothing for that
        // address.
        assertNull(realm.where(HistoryEntry.class).equalTo("url", "https://b.test/").findFirst());
        realm.executeTransaction(new HistoryUpdateTransaction(visit("https://c.test/", "C", 2L), 0));
        realm.executeTransaction(new ClearHistoryTransaction());
        realm.close();
        // Clearing removed the committed entry too.
        assertEquals(0, count());
    }
}
