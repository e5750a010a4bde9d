package it.ixnenex.tdownloader.playlists;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.media2.SearchPresenter2;

/**
 * Pull-to-refresh of the remote folder picker: lists the folder again from its first page (a null
 * page token, which showPlaylist treats as a refresh and so replaces the list). kind is the
 * caller's tag; 20, the only one used, is this reload.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PickTracksRemoteFolderViewController controller;
    public final int kind;

    public RefreshListener(PickTracksRemoteFolderViewController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
        ((SearchPresenter2) controller.presenter).search(controller.folderPath, null);
    }
}
