/*
 * Orders playlists by name, ignoring case by lowercasing both names, so "jazz" sorts before "Rock"
 * even though plain compareTo would put "Rock" first.
 */
package app.media2;

import it.ixnenex.tdownloader.model.PlayListGroupEntry;

import java.util.Comparator;

public final class PlaylistNameComparator implements Comparator<PlayListGroupEntry> {

  @Override
  public final int compare(PlayListGroupEntry t1, PlayListGroupEntry t2) {
    return t1.getNamePlayList().toLowerCase().compareTo(t2.getNamePlayList().toLowerCase());
  }
}
