/*
 * Realm lookups for bookmarks and history entries, both matching on the url field and returning
 * detached copies made with copyFromRealm, so results stay usable after the Realm they came from
 * is closed.
 */
package app.search;

import io.realm.RealmQuery;
import io.realm.exceptions.RealmError;
import io.realm.RealmResults;
import io.realm.Realm;

import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.BookmarkEntry;
import it.ixnenex.tdownloader.model.HistoryEntry;

import java.util.ArrayList;

public final class DatabaseQueries {
    public static DatabaseQueries cons;

    public static BookmarkEntry findBookmarkByUrl(String url) {
        // The Realm opened here is closed by try-with-resources on every path, which is why the
        // match is copied before returning.
        try (Realm realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(Boolean.valueOf(false)))) {
            RealmQuery core_query = realm.where(BookmarkEntry.class);

            core_query.equalTo("url", url, io.realm.Case.SENSITIVE);
            BookmarkEntry found = (BookmarkEntry) core_query.findFirst();
            return found == null ? null : (BookmarkEntry) realm.copyFromRealm(found);
        } catch (RealmError | Exception e) {
            return null;
        }
    }

    /**
     * Uses the caller's Realm and leaves it open; the caller owns its lifetime and thread.
     */
    public static ArrayList findRecentHistory(Realm realm, String currentUrl) {
        ArrayList results = new ArrayList<>();
        RealmQuery core_query = realm.where(HistoryEntry.class);

        core_query.equalTo("url", currentUrl);
        RealmResults history_found = core_query.findAll();

        // Returns at most the first three matches, each passed through realm.copyFromRealm.
        for (int i = 0; i < 3 && i < history_found.size(); i += 1) {
            HistoryEntry item = (HistoryEntry) history_found.get(i);
            HistoryEntry it_copy = (HistoryEntry) realm.copyFromRealm(item);

            results.add(it_copy);
        }

        return results;
    }
}
