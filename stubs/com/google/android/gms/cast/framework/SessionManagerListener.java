package com.google.android.gms.cast.framework;

/**
 * Stand-in for Google Cast SessionManagerListener (not served on Maven Central): told about the
 * life of sessions of type T. Only SessionManager.startCastSession and endCurrentSession call
 * it here.
 */
public interface SessionManagerListener<T extends Session> {
    void onSessionStarting(T session);

    void onSessionStarted(T session, String sessionId);

    void onSessionStartFailed(T session, int error);

    void onSessionEnding(T session);

    void onSessionEnded(T session, int error);

    void onSessionResuming(T session, String sessionId);

    void onSessionResumed(T session, boolean wasSuspended);

    void onSessionResumeFailed(T session, int error);

    void onSessionSuspended(T session, int reason);
}
