/*
 * Loads the cloud accounts held by the shared CloudServiceManager, sorts them off the main thread
 * and delivers the result on the main thread. It also turns a numeric service type into a display
 * label.
 */
package app.media2;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.TDownloadedApplication;


import io.reactivex.schedulers.Schedulers;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import sessions.CloudServiceManager;
import app.prefs.AppExecutor;

public final class CloudProviderPresenter extends MvpBasePresenter<CloudListView> {

    public final CloudServiceManager storage;

    /**
     * Set by the first loadProviders call and never reset in this class, so every later call
     * returns at once without reloading.
     */
    public boolean loadingStarted;

    public CloudProviderPresenter() {
        this.storage = CloudServiceManager.getInstance(TDownloadedApplication.getInstance().getApplicationContext());
    }

    /**
     * Types 1, 2 and 3 map to localized label strings from the application context; any other
     * value, including 0, yields an empty string.
     */
    public static String getCloudName(int serviceType) {
        switch (serviceType) {
            case 1:
                return TDownloadedApplication.getInstance().getApplicationContext()
                        .getString(R.string.dropbox_label);
            case 2:
                return TDownloadedApplication.getInstance().getApplicationContext()
                        .getString(R.string.onedrive_label);
            case 3:
                return TDownloadedApplication.getInstance().getApplicationContext()
                        .getString(R.string.google_drive_long_label);
        }
        return "";
    }

    public final void loadProviders() {
        if (loadingStarted) {
            return;
        }

        loadingStarted = true;

        // The view may be detached, so showEmpty is sent only when one is attached, and loading
        // continues either way.
        if (getView() != null) {
            getView().showEmpty();
        }

        Single providers = Single.just(this.storage.accounts);
        // the accounts are sorted on the background scheduler
        ControllerCallback sorter = new ControllerCallback(this, 0);
        Single sorted = providers.map(sorter);
        AppExecutor.getInstance().getClass();
        Single scheduled = AppExecutor.observeOnMainThread(sorted.subscribeOn(Schedulers.io()));
        androidx.activity.result.a_2 onSuccess = new androidx.activity.result.a_2(this, 25);
        // Errors go to RxJava's default missing-handler consumer instead of reaching the view.
        Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
        scheduled.subscribe(onSuccess, onError);
    }
}
