/**
 * Stand-in for Firebase Instance ID FirebaseInstanceId (not served on Maven Central). The app only
 * asks its component container for this type; the single instance comes from {@link #getInstance()}.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    /** The one instance for the process. */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }
}
