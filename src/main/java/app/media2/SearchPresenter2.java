/*
 * Presenter that lists one page of a cloud folder for a CatalogView. The constructor resolves the
 * cloud service for an account. search shows progress, loads the page on Schedulers.io(), maps it
 * with Dispatcher2(2), and hands the result and the requested path to a callback on the main
 * thread. While loading is set, a further search does not start a request.
 */
package app.media2;

import account.CloudAccount;
import sessions.CloudServiceManager;
import cloud.AbstractCloudService;
import app.dispatch2.CallbackDispatcher2;
import app.prefs.AppExecutor;
import it.ixnenex.tdownloader.TDownloadedApplication;
import app.callbacks.CallbackDispatcher;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public final class SearchPresenter2 extends MvpBasePresenter<CatalogView> {
    public boolean loading;
    public AbstractCloudService repository;

    public SearchPresenter2(CloudAccount account) {
        CloudServiceManager manager = CloudServiceManager.getInstance(TDownloadedApplication.getInstance().getApplicationContext());
        try {
            this.repository = manager.getService(account);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void search(String text, String path) {
        if (this.repository == null) {
            return;
        }
        // A search made while one is running is not queued: it only closes dialogs and returns.
        if (this.loading) {
            if (this.getView() != null) {
                ((CatalogView)this.getView()).closeDialogs();
            }
            return;
        }

        this.loading = true;
        if (this.getView() != null) {
            ((CatalogView)this.getView()).showProgress();
        }

        Single result = this.repository.listFolderPage(50, text, path);
        Dispatcher2 mapper = new Dispatcher2(2);
        Single single = result.map(mapper);
        AppExecutor.getInstance().getClass();
        CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io())).subscribe(new CallbackDispatcher2(20, this, path));
    }
}
