/*
 * Callbacks a catalog screen implements for progress, dialogs, a section and an empty state.
 */
package app.media2;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface CatalogView extends MvpView {
    void showProgress();
    void closeDialogs();
    void showPlaylist(MediaSection section, String url);
    void showEmpty();
}
