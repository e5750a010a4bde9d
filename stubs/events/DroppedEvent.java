/* Stand-in for Google DataTransport's LogEventDropped (invented package events). */
package events;

public final class DroppedEvent {
    /** Why an event was dropped. */
    public enum Reason {
        REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR
    }
}
