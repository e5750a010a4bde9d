package it.ixnenex.tdownloader.archive;

import it.ixnenex.tdownloader.model.PlayListGroupEntry;

import java.util.List;

/**
 * Callback usate dai controller dell'archivio quando l'utente interagisce
 * con il modulo playlist.
 *
 * <p>Notifica la selezione di una playlist o l'avvio della creazione.</p>
 */
public interface PlaylistActionListener {
    /**
     * Implementations call playlists.get(position), so position must be a valid index into the
     * list.
     */
    void onPlaylistSelected(int position, List<PlayListGroupEntry> playlists);

    void onCreatePlaylistRequested();

    void onCreatePlaylistClicked();
}
