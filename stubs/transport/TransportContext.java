/* Stand-in for Google DataTransport's TransportContext (invented package transport): the backend,
   priority and extras an event is sent with. */
package transport;

import b3.d_2;

public final class TransportContext {
    private final String backendName;
    private final d_2 priority;
    private final byte[] extras;

    public TransportContext(String backendName, d_2 priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    public String getBackendName() {
        return backendName;
    }

    public d_2 getPriority() {
        return priority;
    }

    public byte[] getExtras() {
        return extras;
    }
}
