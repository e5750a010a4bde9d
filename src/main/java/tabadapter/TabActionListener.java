package tabadapter;

import it.ixnenex.tdownloader.model.TabRecycler;

/**
 * Told when the user closes a tab from the tab switcher. index is the tab's row at the time of the
 * close; with immediate false the row is still animating out and the tab should be removed once
 * the animation is over, by identity rather than by index.
 */
public interface TabActionListener {
    void onTabRemoved(TabRecycler recycler, int index, boolean immediate);
}
