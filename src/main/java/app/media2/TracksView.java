package app.media2;

import java.util.List;

/**
 * View contract for a track list; showEmptyState covers an empty result.
 */
public interface TracksView extends z9.b {
    void closeDialogs();
    void showTracks(List<FileItemState> tracks);
    void showEmptyState();
}
