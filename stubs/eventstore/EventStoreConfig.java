/* Stand-in for Google DataTransport's EventStoreConfig (invented package eventstore). */
package eventstore;

/**
 * Holds only two size limits, unlike DataTransport's config, which also carries load batch size,
 * lock timeout and event cleanup age.
 */
public final class EventStoreConfig {
    private final long maxStorageSize;
    private final int maxBlobSize;

    public EventStoreConfig(long maxStorageSize, int maxBlobSize) {
        this.maxStorageSize = maxStorageSize;
        this.maxBlobSize = maxBlobSize;
    }

    public long getMaxStorageSize() {
        return maxStorageSize;
    }

    public int getMaxBlobSize() {
        return maxBlobSize;
    }
}
