/**
 * Stand-in for Criteo Publisher LogMessage (not served on Maven Central): one log entry, with an
 * android.util.Log priority, a text and an optional throwable.
 */
package com.criteo.publisher.logging;

public final class LogMessage {

    private final int level;
    private final String message;
    private final Throwable throwable;

    public LogMessage(int level, String message, Throwable throwable) {
        this.level = level;
        this.message = message;
        this.throwable = throwable;
    }

    /** The android.util.Log priority. */
    public int getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return "LogMessage(level=" + level + ", message=" + message + ", throwable=" + throwable + ")";
    }
}
