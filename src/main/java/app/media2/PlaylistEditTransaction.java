/*
 * Applies one playlist edit inside a Realm transaction, chosen by actionType: either removing a
 * single track by id or renaming the playlist.
 */
package app.media2;

import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;

import java.util.ListIterator;
import io.realm.Realm;

/**
 * A Realm transaction to handle edits of playlist/tracks.
 */
public final class PlaylistEditTransaction implements Realm.Transaction {

  public final PlayListGroupEntry playlist;
  public final String value;
  public final int actionType;

  public PlaylistEditTransaction(PlayListGroupEntry playlist, String paramString, int actionType) {

    this.actionType = actionType;
    this.playlist = playlist;
    this.value = paramString;
  }

  @Override
  public final void execute(Realm realm) {
    // Action 0 removes the track whose id equals value, ignoring case. Any other action renames
    // the playlist to value and writes it back with copyToRealmOrUpdate.
    switch (actionType) {
      case 0:
        ListIterator<PlayListTrackEntry> localIterator =
            playlist.getTrackEntryList().listIterator(0);
        // The loop stops at the first match, so if several tracks share the id only the earliest
        // is removed; with no match the list is left unchanged.
        while (localIterator.hasNext()) {
          PlayListTrackEntry localPlayListTrackEntry = localIterator.next();
          if (localPlayListTrackEntry.getId().equalsIgnoreCase(this.value)) {
            this.playlist.getTrackEntryList().remove(localPlayListTrackEntry);
            break;
          }
        }
        break;

      default:
        this.playlist.setNamePlayList(value);
        realm.copyToRealmOrUpdate(playlist);
    }
  }
}
