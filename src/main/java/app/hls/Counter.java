package app.hls;

/** Simple mutable int holder. */
public final class Counter {
    /**
     * Starts at zero. Not synchronized.
     */
    public int count = 0;
}
