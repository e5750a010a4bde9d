package app.media2;

import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;

public final class SwapTracksTransaction implements io.realm.k0_2.a_2 {

  public final PlayListGroupEntry playlist;
  public final int fromIndex;
  public final int toIndex;

  public SwapTracksTransaction(PlayListGroupEntry playlist, int fromIndex, int toIndex) {
    this.playlist = playlist;
    this.fromIndex = fromIndex;
    this.toIndex = toIndex;
  }

  /**
   * Swaps the tracks at fromIndex and toIndex, which must both be valid indices. Equal indices
   * leave the list unchanged.
   */
  @Override
  public final void c(io.realm.k0_2 realm) {
    io.realm.s0_2<PlayListTrackEntry> items = playlist.getTrackEntryList();// get items
    // Holds the fromIndex entry before it is overwritten.
    PlayListTrackEntry temp = items.get(this.fromIndex); // take object to swap
    items.set(this.fromIndex, items.get(this.toIndex));
    items.set(this.toIndex, temp);
  }
}
