package app.media2;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.TDownloadedApplication;

import common.SchedulerUtils;
import util.concurrent.SchedulerHolder;
import mvp.ArchiveCloudAccountsPresenter;
import observers.ConsumerObserver;
import reactive.Single;
import rxsupport.RxFunctions;
import sessions.CloudServiceManager;
import single.MappedSingle;
import single.SingleObservable;
import app.prefs.AppExecutor;

public final class CloudProviderPresenter extends ArchiveCloudAccountsPresenter<CloudListView> {

    public final CloudServiceManager storage;

    public boolean loadingStarted;

    public CloudProviderPresenter() {
        this.storage = CloudServiceManager.getInstance(TDownloadedApplication.getInstance().getApplicationContext());
    }

    /**
     * Only types 1, 2 and 3 have a label; any other value gives an empty string.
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
        // Runs once per presenter, because loadingStarted is never reset here and later calls
        // return early.
        if (loadingStarted) {
            return;
        }

        loadingStarted = true;

        // The empty state stays on screen until the sorted accounts arrive.
        if (getView() != null) {
            getView().showEmpty();
        }

        SingleObservable providers = Single.just(this.storage.providers);
        // the accounts are sorted on the background scheduler
        ControllerCallback sorter = new ControllerCallback(this, 0);
        Single sorted = new MappedSingle<>(providers, sorter);
        AppExecutor.getInstance().getClass();
        // Results are delivered on the main thread; errors go to the default error consumer.
        Single scheduled = SchedulerUtils.applyMainThread(sorted.subscribeOn(SchedulerHolder.BACKGROUND));
        androidx.activity.result.a_2 onSuccess = new androidx.activity.result.a_2(this, 25);
        RxFunctions.ErrorConsumer onError = RxFunctions.DEFAULT_ERROR_CONSUMER;
        scheduled.subscribe(new ConsumerObserver<>(onSuccess, onError));
    }
}
