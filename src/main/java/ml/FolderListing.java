package ml;

/**
 * The listing of a folder's content: a load hands its {@link Result} to a {@link Callback}.
 */
public final class FolderListing {

    private FolderListing() {
    }

    /** Receives the result of a folder load. */
    public interface Callback {
        void onLoaded(Result result);
    }

    /** What a folder load produced, handed unchanged to the callback. */
    public static final class Result {
    }
}
