/*
 * Keeps a callback and, on construction, registers a ToolbarNavigationListener bound to this relay
 * as a measurement event listener with the SDK.
 */
package app.analytics;

import app.connector.AnalyticsBridge;
import app.messaging.MessageCallback;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class EventRelay {
    public EventRelay(AppMeasurementSdk appMeasurementSdk, MessageCallback callback) {
        this.callback = callback;
        ToolbarNavigationListener listener = new ToolbarNavigationListener(this);
        appMeasurementSdk.registerOnMeasurementEventListener(listener);
    }

    public final AnalyticsBridge.Listener callback;
}
