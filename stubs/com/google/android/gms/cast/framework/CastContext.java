package com.google.android.gms.cast.framework;

import android.content.Context;

/**
 * Stand-in for Google Cast CastContext (not served on Maven Central): the app-wide cast entry
 * point holding the SessionManager. There is no cast service here, so no device is ever found
 * and no session ever starts.
 */
public class CastContext {
    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {
    }

    /** The one CastContext of the app, made on first use. */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            if (context == null) {
                throw new IllegalArgumentException("context can't be null");
            }
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
