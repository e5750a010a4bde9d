/*
 * Adds one file to a playlist created from the file sheet's dialog, then another to a playlist
 * picked among two. Assertions read the playlists back from the repository by name. The second
 * step relies on the first having left "Mix" behind.
 */
package it.ixnenex.tdownloader.archive;

import app.media2.PlaylistRepository;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * I8 from the archive file sheet (id 25): with no playlist the dialog creates one holding the
 * file; with playlists the user picks one and the file is added to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveAddToPlaylistTest {

    /**
     * Gathers the file names of the tracks in every playlist with this name, in stored order; a
     * name that matches no playlist gives an empty list.
     */
    private static List<String> tracksOf(String playlist) {
        List<String> titles = new ArrayList<>();
        for (PlayListGroupEntry entry : PlaylistRepository.getAllPlaylists(null)) {
            if (playlist.equals(entry.getNamePlayList())) {
                for (PlayListTrackEntry track : entry.getTrackEntryList()) {
                    // Only the last path segment is kept, so tracks compare as plain file names
                    // such as "song.mp3".
                    titles.add(new java.io.File(track.getFileMetadataArchive().getPathFile()).getName());
                }
            }
        }
        return titles;
    }

    @Test
    public void aFileGoesToANewPlaylistAndAnotherToAChosenOne() throws Exception {
        ArchiveScreen.addFile("/", "song.mp3", 20, 1000L);
        ArchiveScreen.addFile("/", "tune.mp3", 20, 2000L);
        ArchiveScreen screen = new ArchiveScreen();

        screen.menu("song.mp3", R.string.add_to_playlist);
        // With no playlist stored yet, the dialog offers to create one.
        ArchiveScreen.waitFor(() -> ArchiveScreen.dialogShows(ArchiveScreen.string(R.string.no_playlist_to_add)));
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.create_playlist));
        ArchiveScreen.typeInDialog("Mix");
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.create));
        // Waits until the new playlist holds its single track before reading it.
        ArchiveScreen.waitFor(() -> tracksOf("Mix").size() == 1);
        assertEquals(List.of("song.mp3"), tracksOf("Mix"));

        // Made straight in the repository, so the second dialog offers a choice of two playlists.
        PlaylistRepository.createPlaylist("Other", null);
        screen.menu("tune.mp3", R.string.add_to_playlist);
        ArchiveScreen.waitFor(() -> ArchiveScreen.dialogShows(ArchiveScreen.string(R.string.select_playlist_to_add_multiple)));
        ArchiveScreen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Mix");
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.add));
        ArchiveScreen.waitFor(() -> tracksOf("Mix").size() == 2);
        // The new track follows the earlier one.
        assertEquals(List.of("song.mp3", "tune.mp3"), tracksOf("Mix"));
        // Only the chosen playlist receives the file.
        assertEquals(List.of(), tracksOf("Other"));
    }
}
