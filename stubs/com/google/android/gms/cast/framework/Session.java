package com.google.android.gms.cast.framework;

/**
 * Stand-in for Google Cast Session (not served on Maven Central): a connection to a device. No
 * device is ever found here; a session connects only in SessionManager.startCastSession.
 */
public abstract class Session {
    private boolean connected;

    Session() {
    }

    public boolean isConnected() {
        return connected;
    }

    /** Set by the session manager as the connection starts and ends. */
    void setConnected(boolean connected) {
        this.connected = connected;
    }
}
