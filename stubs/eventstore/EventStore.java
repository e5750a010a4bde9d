/* Stand-in for Google DataTransport's SQLiteEventStore (invented package eventstore). It holds no
   database and stores nothing. */
package eventstore;

import android.database.sqlite.SQLiteDatabase;

import java.util.Collections;

import events.DroppedEvent;
import transport.EventContext;
import transport.TransportContext;

public final class EventStore {
    public final EventStoreConfig config;

    public EventStore(EventStoreConfig config) {
        this.config = config;
    }

    /** The event database; the stand-in has none. */
    public SQLiteDatabase getDatabase() {
        return null;
    }

    /** Counts dropped events; the stand-in keeps no counts. */
    public void recordDroppedEvents(long count, DroppedEvent.Reason reason, String logSource) {
    }

    /** Stored events waiting for the given context; the stand-in stores none. */
    public Iterable<Object> lookup(EventContext context) {
        return Collections.emptyList();
    }

    /** Row id of a stored context, or null when it is not stored. */
    public static Long getTransportContextId(SQLiteDatabase database, TransportContext context) {
        return null;
    }
}
