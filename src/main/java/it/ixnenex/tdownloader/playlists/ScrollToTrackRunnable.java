package it.ixnenex.tdownloader.playlists;

/**
 * Posted by ShowMediaPlayerRunnable 350 ms after a new playlist starts playing: selects the row of
 * the playing index and scrolls the list to it with a 5 px offset, as onAttach and
 * PlaybackPositionConsumer do for the current index. Nothing happens once the view is gone.
 */
public final class ScrollToTrackRunnable implements Runnable {
    public final PlayListTracksViewControllerDismissable controller;
    public final int index;

    public ScrollToTrackRunnable(PlayListTracksViewControllerDismissable controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    @Override
    public final void run() {
        if (this.controller.rootView == null) {
            return;
        }
        this.controller.adapter.selectPosition(this.index);
        this.controller.layoutManager.scrollToPositionWithOffset(this.index, 5);
    }
}
