/*
 * Measurement event listener that passes events named in its owner's allowed set to the owner's
 * callback. Each forwarded event becomes a fresh Bundle holding one string under "events",
 * delivered with code 2.
 */
package app.analytics;

import android.os.Bundle;

import app.messaging.MessageCallback;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzhf;

import java.util.HashSet;

public final class ForwardingEventListener implements AppMeasurementSdk.OnEventListener {
    public ForwardingEventListener(EventFilter fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle bundleParam, long timestampMillis) {
        EventFilter filter = this.owner;
        // Events whose name is not in the set are dropped, and the origin, parameters and
        // timestamp are never forwarded.
        if (!filter.allowedEvents.contains(name)) {
            return;
        }

        // Forward allowed events to the callback, using the looked-up name when there is one.
        Bundle bundle = new Bundle();
        HashSet names = EventNames.NAMES;
        String mappedName = zzhf.zza(name);
        bundle.putString("events", mappedName != null ? mappedName : name);
        ((MessageCallback) filter.callback).deliver(2, bundle);
    }

    public final EventFilter owner;
}
