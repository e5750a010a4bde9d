package app.prefs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shared provider of the Rx schedulers, plus the network check used before ad and consent work.
 * Every getter hands back the library's shared scheduler, so nothing here needs shutting down.
 */
public final class AppExecutor {
    public static AppExecutor instance;

    public static synchronized AppExecutor getInstance() {
        if (instance == null) {
            instance = new AppExecutor();
        }
        return instance;
    }

    /**
     * Scheduler for blocking I/O: files, Realm, network, and the transfer operations that block on
     * storage.
     */
    public Scheduler getIoScheduler() {
        return Schedulers.io();
    }

    public Scheduler computationScheduler() {
        return Schedulers.computation();
    }

    public Scheduler newThreadScheduler() {
        return Schedulers.newThread();
    }

    public Scheduler getMainThreadScheduler() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * Delivers the single's result on the main thread.
     */
    public static <T> Single<T> observeOnMainThread(Single<T> single) {
        return single.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * True when there is an active, connected network. A missing connectivity service counts as
     * offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the consent and ad flow should go on: the consent form and the ads are loaded from
     * the network, so without a connection there is nothing to ask and the ad resources can be
     * released.
     */
    public static boolean needsConsent(Context context) {
        return isNetworkAvailable(context);
    }
}
