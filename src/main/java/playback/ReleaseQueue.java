package playback;

/**
 * Holds resources that are released later, off the caller's path. Each queued Entry carries the
 * resource to release; the consumer that drains the queue calls {@code entry.resource.release()}.
 */
public final class ReleaseQueue {

    /** A resource that can be released once. */
    public interface Releasable {
        void release();
    }

    /** One queued resource. */
    public static final class Entry {
        public final Releasable resource;

        public Entry(Releasable resource) {
            this.resource = resource;
        }
    }
}
