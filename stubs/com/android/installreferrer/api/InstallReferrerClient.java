/**
 * Stand-in for Play Install Referrer InstallReferrerClient (not served on Maven Central). There is
 * no store on this machine to ask, so {@link #startConnection} reports FEATURE_NOT_SUPPORTED to
 * the listener (on the main thread) and the client never becomes ready; reading the referrer then
 * throws IllegalStateException, as on a device without the store.
 */
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public abstract class InstallReferrerClient {

    /** The response codes given to onInstallReferrerSetupFinished. */
    public @interface InstallReferrerResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int SERVICE_UNAVAILABLE = 1;
        int FEATURE_NOT_SUPPORTED = 2;
        int DEVELOPER_ERROR = 3;
        int PERMISSION_ERROR = 4;
    }

    /** A builder for a client bound to the given context. */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Connects to the store and tells the listener how it went. */
    public abstract void startConnection(InstallReferrerStateListener listener);

    /** Drops the connection. */
    public abstract void endConnection();

    /** Whether the client is connected. */
    public abstract boolean isReady();

    /** The referrer details; throws IllegalStateException unless connected. */
    public abstract ReferrerDetails getInstallReferrer() throws RemoteException;

    /** Makes clients. */
    public static final class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            return new StorelessClient();
        }
    }

    /** The client for a machine without the store: it never connects. */
    private static final class StorelessClient extends InstallReferrerClient {
        private boolean closed;

        @Override
        public void startConnection(final InstallReferrerStateListener listener) {
            if (listener == null) {
                throw new NullPointerException("listener is null");
            }
            synchronized (this) {
                closed = false;
            }
            Runnable report = new Runnable() {
                @Override
                public void run() {
                    synchronized (StorelessClient.this) {
                        if (closed) {
                            return;
                        }
                    }
                    listener.onInstallReferrerSetupFinished(InstallReferrerResponse.FEATURE_NOT_SUPPORTED);
                }
            };
            Looper main = Looper.getMainLooper();
            if (main != null) {
                new Handler(main).post(report);
            } else {
                report.run();
            }
        }

        @Override
        public synchronized void endConnection() {
            closed = true;
        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public ReferrerDetails getInstallReferrer() throws RemoteException {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
    }
}
