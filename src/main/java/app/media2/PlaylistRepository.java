package app.media2;

import io.realm.RealmQuery;
import io.realm.internal.OsResults;

import app.consent.ErrorLogger;
import app.dispatch2.CallbackDispatcher2;
import app.dispatch2.consumers.CallbackDispatcher;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Each helper opens its own instance and closes it in finally, so no instance outlives the call.
 */
public final class PlaylistRepository {

  public static PlaylistRepository instance;

  /**
   * A null realmConfig falls back to the application's getRealmConfig(FALSE). Any exception is
   * logged and the method returns false.
   */
  public static boolean addTrack(String paramString, PlayListTrackEntry trackEntry,
                                 io.realm.q0_2 realmConfig) {
    io.realm.k0_2 instance = null;
    boolean success = false;
    try {
      try {
        instance = null != realmConfig ?
            io.realm.k0_2.v(realmConfig) :
            io.realm.k0_2.v(
                TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE));
        RealmQuery query = instance.I(PlayListGroupEntry.class);
        // The playlist id match is exact and case-sensitive, unlike the case-insensitive track id
        // match in PlaylistEditTransaction.
        query.d(
            "id",
            paramString, io.realm.i.SENSITIVE);
        PlayListGroupEntry playListGroupEntry = (PlayListGroupEntry) query.f();
        instance.u(new CallbackDispatcher2(21, trackEntry, playListGroupEntry));
        instance.m();
        // Becomes true only after every preceding step returned without throwing.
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

  /**
   * Always uses the application config. Exceptions are swallowed and reported only through the
   * false result.
   */
  public static boolean addTracks(String paramString, ArrayList<PlayListTrackEntry> tracksList) {
    boolean f = false;
    io.realm.k0_2 realm = null;
    try {
      realm = io.realm.k0_2.v(
          TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE));
      RealmQuery<PlayListGroupEntry> realmQuery = realm.I(PlayListGroupEntry.class);
      realmQuery.d(
          "id",
          paramString, io.realm.i.SENSITIVE);
      final PlayListGroupEntry playListGroupEntry = (PlayListGroupEntry) realmQuery.f();
      realm.u(new CallbackDispatcher(22,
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
   * paramString1 is the track id and paramString2 the playlist id. Returns true even when no track
   * matched.
   */
  public static Boolean removeTrack(String paramString1, String paramString2) {
    io.realm.k0_2 realm = null;
    try {
      realm = io.realm.k0_2.v(
          TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE));
      RealmQuery<PlayListGroupEntry> realmQuery = realm.I(PlayListGroupEntry.class);
      realmQuery.d(
          "id",
          paramString2, io.realm.i.SENSITIVE);
      final PlayListGroupEntry playListGroupEntry = realmQuery.f();
      realm.u(new PlaylistEditTransaction(playListGroupEntry, paramString1, 0));
      return true;
    } catch (Exception localException) {
      return false;
    } finally {
      if (realm != null) {
        realm.close();
      }
    }
  }

  /**
   * Lazily created on the first call.
   */
  public static PlaylistRepository getInstance() {
    if (null == instance) {
      instance = new PlaylistRepository();
    }
    return instance;
  }

  /**
   * Returns playlists sorted ascending by namePlayList. A null config uses the application config,
   * and exceptions propagate after the instance is closed.
   */
  public static ArrayList<PlayListGroupEntry> getAllPlaylists(io.realm.q0_2 realmConfig) {
    ArrayList<PlayListGroupEntry> list;
    io.realm.k0_2 realm = null;
    try {
      if (realmConfig == null) {
        realm = io.realm.k0_2.v(
            TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE));
      } else {
        realm = io.realm.k0_2.v(realmConfig);
      }

      realm.m();
      list = new ArrayList();
      RealmQuery realmQuery = realm.I(PlayListGroupEntry.class);
      realmQuery.h("namePlayList", io.realm.e1_2.ASCENDING);
      io.realm.b1 results = realmQuery.e();
      OsResults.a_2 iterator = results.new c_2();//Iterator
      while (iterator.hasNext()) {
        list.add((PlayListGroupEntry) realm.o((PlayListGroupEntry) iterator.next()));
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

  /**
   * Each new playlist gets a random UUID string as its id. The exception is printed, then
   * rethrown.
   */
  public static PlayListGroupEntry createPlaylist(String title, io.realm.q0_2 config) {
    io.realm.k0_2 instance = null;
    try {
      final PlayListGroupEntry playlist = new PlayListGroupEntry();
      playlist.setId(UUID.randomUUID().toString());
      playlist.setNamePlayList(title);
      instance = config == null ? io.realm.k0_2.v(
          TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE)) :
          io.realm.k0_2.v(config);
      instance.u(new io.realm.k0_2.a_2() {
        @Override
        public final void c(io.realm.k0_2 transactionRealm) {
          transactionRealm.r(playlist, new io.realm.x_2[0]);
        }
      });
      instance.m();

      // Returns the object built here, which was passed to the transaction before the instance
      // closed.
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
