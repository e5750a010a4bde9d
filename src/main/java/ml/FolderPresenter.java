package ml;

/**
 * One folder load waiting for its result. The first result finishes the load and goes to callback;
 * once the load is closed, later results are dropped.
 */
public class FolderPresenter {
    public boolean closed;
    public final FolderListing.Callback callback;

    public FolderPresenter(FolderListing.Callback callback) {
        this.callback = callback;
    }

    /** Ends the load, so no further result reaches the callback. */
    public void finish() {
        closed = true;
    }
}
