package app.media2;

/**
 * View contract for catalog search, with progress, playlist and empty states.
 */
public interface CatalogView extends z9.b {
    void showProgress();
    void closeDialogs();
    void showPlaylist(MediaSection section, String url);
    void showEmpty();
}
