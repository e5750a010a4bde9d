/*
 * Serves as a Realm transaction, an RxJava single source, a predicate and a one-boolean callback,
 * each built around one stored key string. The transaction finds a download item by uuid and
 * deletes its segment statuses, playlist and item record. The single source either reads recent
 * history for the key from its own Realm instance and emits it as suggestions, or emits what
 * createPlaylist returns for the key. When given true, the boolean callback parses the key into
 * URL parts and may log it.
 */
package ad.consumers;

import com.facebook.FacebookException;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.rewarded.csm.SMARewardedNetworkEvent;
import com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader;

import app.media2.PlaylistRepository;
import app.search.DatabaseQueries;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.exceptions.RealmError;

import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.HistoryEntry;
import it.ixnenex.tdownloader.model.OmniboxSuggestion;
import it.ixnenex.tdownloader.model.TDownloaderDownloadItem;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import logging.UrlLogger;
import urls.UrlParts;

import java.util.ArrayList;

/**
 * Implements four callbacks in one class. test switches on kind 0 versus the rest, and subscribe switches
 * on kind 2 versus the rest. execute and g ignore kind.
 */
public final class RealmSuggestionConsumer implements Realm.Transaction, Predicate, com.facebook.internal.j_2.a_2, SingleOnSubscribe {
    public final int kind;

    /**
     * Used as a uuid in execute, a history query term or playlist argument in subscribe, a URL in
     * g, and the comparison value in test.
     */
    public final String key;


    public RealmSuggestionConsumer(final String key, final int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public void execute(final Realm realm) {
        final RealmQuery query = realm.where(TDownloaderDownloadItem.class);
        query.equalTo("uuid", key, Case.SENSITIVE);
        // The uuid match is case-sensitive and only the first match is taken, so any other items
        // with the same uuid are left untouched.
        final TDownloaderDownloadItem tDownloaderDownloadItem = (TDownloaderDownloadItem) query.findFirst();
        if (tDownloaderDownloadItem != null) {
            // Child records go before their parents: segment statuses, then the playlist's
            // segments before the playlist, then the item to download; the download item itself is
            // not deleted here.
            tDownloaderDownloadItem.getListSegmentStatus().deleteAllFromRealm();
            if (tDownloaderDownloadItem.getPlaylistToDownload() != null) {
                tDownloaderDownloadItem.getPlaylistToDownload().segments.deleteAllFromRealm();
                tDownloaderDownloadItem.getPlaylistToDownload().deleteFromRealm();
            }
            if (tDownloaderDownloadItem.getItemToDownload() != null) {
                tDownloaderDownloadItem.getItemToDownload().deleteFromRealm();
            }
        }
    }

    @Override
    public void subscribe(final SingleEmitter emitter) {
        switch (this.kind) {
            case 2: {
                // When the subscriber has already disposed, no Realm is opened and the emitter
                // gets neither success nor error.
                if (!emitter.isDisposed()) {
                    if (DatabaseQueries.cons == null) {
                        DatabaseQueries.cons = new DatabaseQueries();
                    }
                    // A fresh Realm instance is opened for each subscription, using the config for
                    // Boolean.FALSE, and is closed in finally whether the query succeeds or fails.
                    final Realm instance = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE));
                    try {
                        final ArrayList findRecentHistory = DatabaseQueries.findRecentHistory(instance, this.key);
                        final ArrayList list = new ArrayList();
                        // Each history entry becomes a HISTORY-type suggestion with its title and
                        // url, in the order the query returned them.
                        for (final HistoryEntry historyEntry : (ArrayList<HistoryEntry>) findRecentHistory) {
                            list.add(new OmniboxSuggestion(OmniboxSuggestion.Type.HISTORY, historyEntry.getTitle(), historyEntry.getUrl()));
                        }
                        emitter.onSuccess((Object) list);
                    }
                    catch (RealmError realmError) {
                        emitter.onError((Throwable) realmError);
                    }
                    catch (Exception ex) {
                        emitter.onError(ex);
                    }
                    finally {
                        instance.close();
                    }
                }
                return;
            }
            default: {
                // The returned instance is unused; createPlaylist is then called statically.
                PlaylistRepository.getInstance();
                emitter.onSuccess(PlaylistRepository.createPlaylist(this.key, null));
                return;
            }
        }
    }

    @Override
    public void g(final boolean b) {
        final String key = this.key;
        final int ignored = FacebookException.a;
        // Nothing happens when b is false. With b true, the key is logged only when both primary
        // and secondary parts are present, and any exception from parsing or writing is dropped.
        if (b) {
            try {
                final UrlParts urlParts = new UrlParts(key);
                if (urlParts.primary != null) {
                    if (urlParts.secondary == null) {
                        return;
                    }
                    UrlLogger.write(urlParts.name, urlParts.toString());
                }
            }
            catch (Exception ex) { }
        }
    }

    @Override
    public boolean test(final Object o) {
        switch (this.kind) {
            case 0: {
                // Compares with the key ignoring case; a null argument yields false rather than an
                // exception.
                return this.key.equalsIgnoreCase((String)o);
            }
            default: {
                return RewardedCsmAdLoader.a(this.key, (SMARewardedNetworkEvent)o);
            }
        }
    }
}
