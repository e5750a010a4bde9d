/* Stand-in for Google DataTransport's Uploader (invented package upload). */
package upload;

import eventstore.EventStore;

public final class Uploader {
    public final EventStore eventStore;
    public final EventStore metricsStore;

    public Uploader(EventStore eventStore, EventStore metricsStore) {
        this.eventStore = eventStore;
        this.metricsStore = metricsStore;
    }
}
