/**
 * Stand-in for AppLovin MAX AppLovinSdk (not served on Maven Central): the one SDK object of the
 * app. There is no ad service here, so initializing only records that it happened and then tells
 * the listener on the main thread, handing it a configuration that knows no consent region.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class AppLovinSdk {

    /** Told once the SDK has finished initializing. */
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();
    private final List<SdkInitializationListener> waiting = new ArrayList<SdkInitializationListener>();
    private String mediationProvider;
    private boolean initializing;
    private boolean initialized;

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    /** The SDK object of the application the context belongs to. */
    public static synchronized AppLovinSdk getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("No context specified");
        }
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new AppLovinSdk(app != null ? app : context);
        }
        return instance;
    }

    /** Initializes the SDK of the context's application; the listener (may be null) is told when done. */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        getInstance(context).initialize(listener);
    }

    /** Names the mediation provider, e.g. "max". */
    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    /** Starts initializing once; every listener is told, later ones right after being added. */
    private void initialize(final SdkInitializationListener listener) {
        synchronized (this) {
            if (listener != null) {
                waiting.add(listener);
            }
            if (initializing) {
                if (initialized) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyWaiting();
                        }
                    });
                }
                return;
            }
            initializing = true;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (AppLovinSdk.this) {
                    initialized = true;
                }
                notifyWaiting();
            }
        });
    }

    private void notifyWaiting() {
        List<SdkInitializationListener> toTell;
        synchronized (this) {
            toTell = new ArrayList<SdkInitializationListener>(waiting);
            waiting.clear();
        }
        for (SdkInitializationListener each : toTell) {
            each.onSdkInitialized(configuration);
        }
    }
}
