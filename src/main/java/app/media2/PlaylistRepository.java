/*
 * Static helpers that read and edit PlayListGroupEntry records in Realm. Each method opens its own
 * Realm instance, from either a given configuration or the application's default, runs its query
 * or transaction, and closes the instance in a finally block, so no path leaves it open. Playlists
 * are found by an exact, case-sensitive match on their id field. addTrack, addTracks and
 * removeTrack report failure through a false return, while getAllPlaylists and createPlaylist
 * rethrow.
 */
package app.media2;

import io.realm.RealmQuery;

import app.consent.ErrorLogger;
import app.dispatch2.CallbackDispatcher2;
import ad.consumers.CallbackDispatcher;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;

import java.util.ArrayList;
import java.util.UUID;
import io.realm.Case;
import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;
import java.util.Iterator;

public final class PlaylistRepository {

  /**
   * Created lazily by getInstance; the static methods here do not use it.
   */
  public static PlaylistRepository instance;

  public static boolean addTrack(String paramString, PlayListTrackEntry trackEntry,
                                 RealmConfiguration realmConfig) {
    Realm instance = null;
    boolean success = false;
    try {
      try {
        // A null config falls back to the application's default Realm configuration, obtained with
        // getRealmConfig(Boolean.FALSE).
        instance = null != realmConfig ?
            Realm.getInstance(realmConfig) :
            Realm.getInstance(
                TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE));
        RealmQuery query = instance.where(PlayListGroupEntry.class);
        query.equalTo(
            "id",
            paramString, Case.SENSITIVE);
        // findFirst yields null when no playlist has this id, and that value is passed into the
        // transaction as it is.
        PlayListGroupEntry playListGroupEntry = (PlayListGroupEntry) query.findFirst();
        instance.executeTransaction(new CallbackDispatcher2(21, trackEntry, playListGroupEntry));
        // success is set only after both the transaction and the refresh complete, so any
        // exception in between leaves it false after logging.
        instance.refresh();
        success = true;
      } catch (Exception e) {
        ErrorLogger.log(e);
      }
    } finally {
      if (null != instance) {
        instance.close();
      }
    }

    return success;
  }

  public static boolean addTracks(String paramString, ArrayList<PlayListTrackEntry> tracksList) {
    boolean f = false;
    Realm realm = null;
    try {
      realm = Realm.getInstance(
          TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE));
      RealmQuery<PlayListGroupEntry> realmQuery = realm.where(PlayListGroupEntry.class);
      realmQuery.equalTo(
          "id",
          paramString, Case.SENSITIVE);
      final PlayListGroupEntry playListGroupEntry = (PlayListGroupEntry) realmQuery.findFirst();
      realm.executeTransaction(new CallbackDispatcher(22,
          tracksList, playListGroupEntry));
      f = true;
    } catch (Exception localException) {
      // Failure is reported through the returned flag.
    } finally {
      if (realm != null) {
        realm.close();
      }
    }
    return f;
  }

  /**
   * paramString1 is the id of the track to remove and paramString2 is the playlist id; action 0 of
   * PlaylistEditTransaction performs the removal.
   */
  public static Boolean removeTrack(String paramString1, String paramString2) {
    Realm realm = null;
    try {
      realm = Realm.getInstance(
          TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE));
      RealmQuery<PlayListGroupEntry> realmQuery = realm.where(PlayListGroupEntry.class);
      realmQuery.equalTo(
          "id",
          paramString2, Case.SENSITIVE);
      final PlayListGroupEntry playListGroupEntry = realmQuery.findFirst();
      realm.executeTransaction(new PlaylistEditTransaction(playListGroupEntry, paramString1, 0));
      return true;
    } catch (Exception localException) {
      return false;
    } finally {
      if (realm != null) {
        realm.close();
      }
    }
  }

  public static PlaylistRepository getInstance() {
    if (null == instance) {
      instance = new PlaylistRepository();
    }
    return instance;
  }

  public static ArrayList<PlayListGroupEntry> getAllPlaylists(RealmConfiguration realmConfig) {
    ArrayList<PlayListGroupEntry> list;
    Realm realm = null;
    try {
      if (realmConfig == null) {
        realm = Realm.getInstance(
            TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE));
      } else {
        realm = Realm.getInstance(realmConfig);
      }

      // Refreshing first brings this instance up to date with commits made on other threads before
      // the query runs.
      realm.refresh();
      list = new ArrayList();
      RealmQuery realmQuery = realm.where(PlayListGroupEntry.class);
      realmQuery.sort("namePlayList", Sort.ASCENDING);
      RealmResults results = realmQuery.findAll();
      Iterator iterator = results.iterator();//Iterator
      while (iterator.hasNext()) {
        // copyFromRealm makes detached copies, which stay readable after the Realm is closed in
        // the finally block; managed results would not.
        list.add((PlayListGroupEntry) realm.copyFromRealm((PlayListGroupEntry) iterator.next()));
      }

    } catch (Exception e) {
      throw e;
    } finally {
      if (realm != null) {
        realm.close();
      }
    }
    return list;
  }

  public static PlayListGroupEntry createPlaylist(String title, RealmConfiguration config) {
    Realm instance = null;
    try {
      final PlayListGroupEntry playlist = new PlayListGroupEntry();
      // Each playlist gets a random UUID string as its id, so creating two playlists with the same
      // title yields two separate records.
      playlist.setId(UUID.randomUUID().toString());
      playlist.setNamePlayList(title);
      instance = config == null ? Realm.getInstance(
          TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE)) :
          Realm.getInstance(config);
      instance.executeTransaction(new Realm.Transaction() {
        @Override
        public final void execute(Realm transactionRealm) {
          transactionRealm.copyToRealm(playlist, new ImportFlag[0]);
        }
      });
      instance.refresh();

      // The returned object is the unmanaged instance built above, not the managed copy, so it
      // stays usable after the Realm closes.
      return playlist;
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      if (instance != null) {
        instance.close();
      }
    }
  }
}
