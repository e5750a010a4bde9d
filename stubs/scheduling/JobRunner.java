/* Stand-in for Google DataTransport's upload job runner (invented package scheduling): its job
   clears old events from the event store. The stand-in's store holds no events. */
package scheduling;

public final class JobRunner {
    /** The event store the job cleans. */
    public final Store store = new Store();

    public static final class Store {
        /** Deletes expired events and returns how many went; the stand-in has none. */
        public int cleanUp() {
            return 0;
        }
    }
}
