package playlistcontracts;

/**
 * The screen that owns a playlist track list. PlayListTrackAdapter keeps it so a row's drag handle
 * can start a drag through the screen's ItemTouchHelper.
 */
public interface TrackController {
}
