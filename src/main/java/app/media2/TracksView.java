/*
 * Callbacks a tracks screen implements: dialogs, the track list, an empty state and an accent
 * colour.
 */
package app.media2;

import java.util.List;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface TracksView extends MvpView {
    void closeDialogs();
    void showTracks(List<FileItemState> tracks);
    void showEmptyState();
    void setAccentColor();
}
