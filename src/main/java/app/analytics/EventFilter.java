/*
 * Registers a ForwardingEventListener with the measurement SDK on construction and keeps the
 * callback and allowed-name set that listener reads.
 */
package app.analytics;

import app.connector.AnalyticsBridge;
import app.messaging.MessageCallback;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;

public final class EventFilter {

    public EventFilter(AppMeasurementSdk appMeasurementSdk, MessageCallback callback) {
        this.callback = callback;
        appMeasurementSdk.registerOnMeasurementEventListener(new ForwardingEventListener(this));
        // Starts empty, so nothing is forwarded until names are added.
        allowedEvents = new HashSet();
    }

    public final AnalyticsBridge.Listener callback;

    // Names of the events that are passed on to the callback.
    public final HashSet allowedEvents;
}
