/*
 * Swaps two tracks of a playlist's track list in place inside a Realm transaction.
 */
package app.media2;

import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import io.realm.Realm;
import io.realm.RealmList;

public final class SwapTracksTransaction implements Realm.Transaction {

  public final PlayListGroupEntry playlist;
  public final int fromIndex;
  public final int toIndex;

  public SwapTracksTransaction(PlayListGroupEntry playlist, int fromIndex, int toIndex) {
    this.playlist = playlist;
    this.fromIndex = fromIndex;
    this.toIndex = toIndex;
  }

  @Override
  public final void execute(Realm realm) {
    RealmList<PlayListTrackEntry> items = playlist.getTrackEntryList();// get items
    // The first track is held aside before it is overwritten; for [A, B, C] with fromIndex 0 and
    // toIndex 2, the list becomes [C, B, A]. Both indexes must lie within the list.
    PlayListTrackEntry temp = items.get(this.fromIndex); // take object to swap
    items.set(this.fromIndex, items.get(this.toIndex));
    items.set(this.toIndex, temp);
  }
}
