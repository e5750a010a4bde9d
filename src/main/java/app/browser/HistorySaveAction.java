package app.browser;

import app.search.HistoryUpdateTransaction;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.HistoryEntry;

/**
 * Saves a visited page in the browsing history: an entry with the same idUrlData is updated,
 * otherwise the entry is added. Meant to run off the main thread; a failure is thrown to the caller.
 * The entry goes to the realm of configuration, or to the app's own realm when that is null (the
 * storage migration passes its destination configuration).
 */
public final class HistorySaveAction implements Runnable {

    public final HistoryEntry entry;
    public final RealmConfiguration configuration;

    public HistorySaveAction(HistoryEntry entry) {
        this(null, entry);
    }

    public HistorySaveAction(RealmConfiguration configuration, HistoryEntry entry) {
        this.configuration = configuration;
        this.entry = entry;
    }

    @Override
    public void run() {
        Realm realm = null;
        try {
            realm = configuration == null ? Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false))
                    : Realm.getInstance(configuration);
            realm.executeTransaction(new HistoryUpdateTransaction(entry, 0));
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}
