package app.browser;

import app.search.HistoryUpdateTransaction;
import io.realm.Realm;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.HistoryEntry;

/**
 * Saves a visited page in the browsing history: an entry with the same idUrlData is updated,
 * otherwise the entry is added. Meant to run off the main thread; a failure is thrown to the caller.
 */
public final class HistorySaveAction implements Runnable {

    public final HistoryEntry entry;

    public HistorySaveAction(HistoryEntry entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        Realm realm = null;
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
            realm.executeTransaction(new HistoryUpdateTransaction(entry, 0));
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}
