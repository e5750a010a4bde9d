package app.browser.tabs;

import android.view.View;

import java.util.ArrayList;

/**
 * State of the tab rows being swiped away: how many row animations are still running and which
 * rows have finished. TabReorderRunnable closes the collected tabs once the count reaches zero.
 */
public final class TabRowAdapter {

    /** Receives the closed tabs; the holder reaches the browser controller. */
    public interface Callback {
    }

    /** A swiped row waiting for the others to finish, ordered from the highest position down. */
    public static final class PendingTab implements Comparable<PendingTab> {
        public int position;
        public View view;

        /**
         * Higher positions sort first, so closing a tab never shifts the position of a tab still
         * to be closed.
         */
        @Override
        public int compareTo(PendingTab other) {
            return other.position - position;
        }
    }

    public final Callback controllerHolder;
    public final ArrayList<PendingTab> pendingTabs = new ArrayList<>();
    public int pendingCount;

    public TabRowAdapter(Callback controllerHolder) {
        this.controllerHolder = controllerHolder;
    }
}
