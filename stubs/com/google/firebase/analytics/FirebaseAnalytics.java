/**
 * Stand-in for Firebase Analytics FirebaseAnalytics (not served on Maven Central, and there is no
 * analytics service here): events are recorded in memory, in the order logged, and sent nowhere.
 * The app's own code or a test reads them back with {@link #getLoggedEvents()}.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    /** Oldest events are dropped beyond this many, so a long session cannot grow the list forever. */
    private static final int MAX_EVENTS = 1000;

    private static FirebaseAnalytics instance;

    private static final List<LoggedEvent> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    /** The one instance for the process; the context is not kept. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Records the event under its name with a copy of its parameters (null parameters give an empty bundle). */
    public void logEvent(String name, Bundle params) {
        if (name == null || name.isEmpty()) {
            Log.w(TAG, "Event name is empty, event not logged");
            return;
        }
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        LoggedEvent event = new LoggedEvent(name, copy, System.currentTimeMillis());
        synchronized (events) {
            events.add(event);
            if (events.size() > MAX_EVENTS) {
                events.remove(0);
            }
        }
        Log.d(TAG, "Logged event: " + event);
    }

    /** A snapshot of the events logged so far, oldest first. */
    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }

    /** Forgets every recorded event. */
    public static void clearLoggedEvents() {
        synchronized (events) {
            events.clear();
        }
    }

    /** One recorded event: its name, its parameters and when it was logged. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;
        public final long timeMillis;

        LoggedEvent(String name, Bundle params, long timeMillis) {
            this.name = name;
            this.params = params;
            this.timeMillis = timeMillis;
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder(name).append(" {");
            boolean first = true;
            for (String key : params.keySet()) {
                if (!first) {
                    text.append(", ");
                }
                first = false;
                text.append(key).append('=').append(params.get(key));
            }
            return text.append('}').toString();
        }
    }
}
