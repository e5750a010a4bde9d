package recycler;

/**
 * Scroll position kept for a list: the first visible row and that row's pixel offset from the
 * top. The archive resets the row to 0 (keeping the offset) before it opens a folder.
 */
public final class ScrollState {
    public int position;

    public int offset;

    public final void set(int position, int offset) {
        this.position = position;
        this.offset = offset;
    }
}
