package app.search;

import io.realm.RealmQuery;
import io.realm.exceptions.RealmError;
import io.realm.h0_2;
import io.realm.k0_2;

import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.BookmarkEntry;
import it.ixnenex.tdownloader.model.HistoryEntry;

import java.util.ArrayList;

public final class DatabaseQueries {
    public static DatabaseQueries cons;

    /**
     * Any RealmError or exception returns null, the same as no match, so callers cannot tell
     * failure from absence. The url match is case-sensitive.
     */
    public static BookmarkEntry findBookmarkByUrl(String url) {
        try {
            k0_2 realm = k0_2.v(TDownloadedApplication.getInstance().getRealmConfig(Boolean.valueOf(false)));
            RealmQuery core_query = realm.I(BookmarkEntry.class);

            core_query.d("url", url, io.realm.i.SENSITIVE);
            return (BookmarkEntry) core_query.f();
        } catch (RealmError | Exception e) {
            return null;
        }
    }

    public static ArrayList findRecentHistory(k0_2 realm, String currentUrl) {
        ArrayList results = new ArrayList<>();
        RealmQuery core_query = realm.I(HistoryEntry.class);

        core_query.b("url", currentUrl);
        h0_2 history_found = core_query.e();

        // Returns at most the first three matches, each passed through realm.o.
        for (int i = 0; i < 3 && i < history_found.size(); i += 1) {
            HistoryEntry item = (HistoryEntry) history_found.get(i);
            HistoryEntry it_copy = (HistoryEntry) realm.o(item);

            results.add(it_copy);
        }

        return results;
    }
}
