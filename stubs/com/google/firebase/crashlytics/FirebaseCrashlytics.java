/**
 * Stand-in for Firebase Crashlytics FirebaseCrashlytics (not served on Maven Central, and there is
 * no crash reporting service here): log lines and non-fatal exceptions are recorded in memory and
 * sent nowhere. Each recorded exception keeps the log lines written before it, as a real report
 * would carry them. Read back with {@link #getRecordedReports()} and {@link #getLogLines()}.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";

    /** How many log lines are kept for the next report. */
    private static final int MAX_LOG_LINES = 200;

    /** How many reports are kept; the oldest go first. */
    private static final int MAX_REPORTS = 100;

    private static FirebaseCrashlytics instance;

    private final List<String> logLines = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final Map<String, String> customKeys = new HashMap<>();

    private FirebaseCrashlytics() {
    }

    /** The one instance for the process. */
    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    /** Records a non-fatal exception together with the log lines so far. */
    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        synchronized (this) {
            reports.add(new Report(throwable, new ArrayList<>(logLines), System.currentTimeMillis()));
            if (reports.size() > MAX_REPORTS) {
                reports.remove(0);
            }
        }
        Log.d(TAG, "Recorded exception: " + throwable);
    }

    /** Adds a line to the log that goes with the next recorded exception. */
    public void log(String message) {
        if (message == null) {
            return;
        }
        synchronized (this) {
            logLines.add(message);
            if (logLines.size() > MAX_LOG_LINES) {
                logLines.remove(0);
            }
        }
    }

    /**
     * Sets a key/value pair that goes with later reports; a later value replaces an earlier one.
     * A null key is logged and ignored.
     */
    public void setCustomKey(String key, String value) {
        if (key == null) {
            Log.e(TAG, "Attempting to set custom attribute with null key, ignoring.");
            return;
        }
        synchronized (this) {
            customKeys.put(key, value);
        }
    }

    /** A snapshot of the custom keys set so far. */
    public synchronized Map<String, String> getCustomKeys() {
        return Collections.unmodifiableMap(new HashMap<>(customKeys));
    }

    /** A snapshot of the recorded exceptions, oldest first. */
    public synchronized List<Report> getRecordedReports() {
        return Collections.unmodifiableList(new ArrayList<>(reports));
    }

    /** A snapshot of the log lines kept for the next report, oldest first. */
    public synchronized List<String> getLogLines() {
        return Collections.unmodifiableList(new ArrayList<>(logLines));
    }

    /** Forgets all recorded exceptions and log lines. */
    public synchronized void clearRecords() {
        reports.clear();
        logLines.clear();
    }

    /** One recorded non-fatal exception with the log lines written before it. */
    public static final class Report {
        public final Throwable throwable;
        public final List<String> logLines;
        public final long timeMillis;

        Report(Throwable throwable, List<String> logLines, long timeMillis) {
            this.throwable = throwable;
            this.logLines = Collections.unmodifiableList(logLines);
            this.timeMillis = timeMillis;
        }
    }
}
