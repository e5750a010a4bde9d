package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Cast CastSession (not served on Maven Central): a session with a cast
 * device. No device is ever found here, so the SessionManager makes one only in
 * startCastSession; an unconnected session has no media client and no application status.
 */
public class CastSession extends Session {
    /** Standby state when the device does not report one. */
    public static final int STANDBY_STATE_UNKNOWN = -1;

    private final List<Cast.Listener> castListeners = new ArrayList<Cast.Listener>();
    /** Set by SessionManager.startCastSession, the only way a session connects here. */
    RemoteMediaClient remoteMediaClient;

    CastSession() {
    }

    /** The client controlling media on the device, or null while not connected. */
    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public void addCastListener(Cast.Listener listener) {
        if (listener != null && !castListeners.contains(listener)) {
            castListeners.add(listener);
        }
    }

    public void removeCastListener(Cast.Listener listener) {
        castListeners.remove(listener);
    }

    public int getStandbyState() {
        return STANDBY_STATE_UNKNOWN;
    }

    /** The receiver application's status text, or null while not connected (always, here). */
    public String getApplicationStatus() {
        return null;
    }
}
