/* Stand-in for Google DataTransport's EventInternal (invented package transport): one event to
   store and send. */
package transport;

import java.util.Collections;
import java.util.Map;

/**
 * Holds the values of one event to store and send. Unlike DataTransport's AutoValue-built
 * EventInternal, which rejects a null metadata map, this stub quietly swaps null for an empty map.
 */
public final class TransportEvent {
    /** Name of an encoding. */
    public static final class Encoding {
        public final String name;

        public Encoding(String name) {
            this.name = name;
        }
    }

    /** Encoded bytes with their encoding. */
    public static final class Payload {
        public final Encoding encoding;
        public final byte[] bytes;

        public Payload(Encoding encoding, byte[] bytes) {
            this.encoding = encoding;
            this.bytes = bytes;
        }
    }

    private final String transportName;
    private final Integer code;
    private final Payload encodedPayload;
    private final long eventMillis;
    private final long uptimeMillis;
    private final Map<String, String> metadata;

    public TransportEvent(String transportName, Integer code, Payload encodedPayload, long eventMillis,
                          long uptimeMillis, Map<String, String> metadata) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata == null ? Collections.<String, String>emptyMap() : metadata;
    }

    public String getTransportName() {
        return transportName;
    }

    public Integer getCode() {
        return code;
    }

    public Payload getEncodedPayload() {
        return encodedPayload;
    }

    public long getEventMillis() {
        return eventMillis;
    }

    public long getUptimeMillis() {
        return uptimeMillis;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }
}
