/*
 * Loads the cloud accounts and requests each account's resume entry through two repositories, and
 * passes the results to an ArchiveCloudAccountsView when one is attached. The loading flag and the
 * pendingAccounts map stop the same request from being issued twice while it is in flight. Every
 * view call is guarded by a null check, because the view can be detached by the time a callback
 * runs. When the view is detached without being retained, both repositories get an l() call.
 */
package it.ixnenex.tdownloader.archive;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.functions.BiConsumer;

import it.ixnenex.tdownloader.model.CloudAccountResumeEntry;

import app.dispatch2.CallbackDispatcher2;
import repository.CloudAccountResumeRepository;
import repository.CloudAccountsRepository;

import java.util.ArrayList;
import java.util.HashMap;

public final class ArchiveCloudAccountsPresenter extends MvpBasePresenter<ArchiveCloudAccountsView> {
    public final CloudAccountsRepository accountsRepository;
    public final CloudAccountResumeRepository resumeRepository;
    /**
     * True from the moment a load is issued until its callback runs.
     */
    public boolean loading;
    // Accounts whose resume entry has already been requested
    public final HashMap<String, Boolean> pendingAccounts;

    public ArchiveCloudAccountsPresenter(CloudAccountsRepository accountsRepository, CloudAccountResumeRepository resumeRepository) {
        this.accountsRepository = accountsRepository;
        this.resumeRepository = resumeRepository;
        this.pendingAccounts = new HashMap<>();
    }

    @Override
    public final void detachView(boolean retain) {
        super.detachView(retain);
        // Mosby passes retain as true when the presenter outlives the view, so the repositories
        // are left alone in that case.
        if (!retain) {
            io.realm.z_2 accounts = this.accountsRepository;
            if (accounts != null) {
                accounts.l();
            }
            io.realm.z_2 resume = this.resumeRepository;
            if (resume != null) {
                resume.l();
            }
        }
    }

    public final void loadCloudAccounts() {
        // A second call during a load issues no request and only asks the view to hide its loading
        // indicator.
        if (!this.loading) {
            if (getView() != null) {
                ((ArchiveCloudAccountsView) getView()).showLoading();
            }
            this.loading = true;
            this.accountsRepository.execute(new BiConsumer() {
                @Override
                public final void accept(Object o, Object o1) throws Exception {
                    ArrayList list = (ArrayList) o;
                    Throwable th = (Throwable) o1;
                    ArchiveCloudAccountsPresenter presenter = ArchiveCloudAccountsPresenter.this;
                    // Cleared before the view check, so a load that finishes while the view is
                    // detached does not block later loads.
                    presenter.loading = false;
                    if (presenter.getView() != null) {
                        ((ArchiveCloudAccountsView) presenter.getView()).hideLoading();
                    }
                    if (th != null) {
                        if (presenter.getView() != null) {
                            ((ArchiveCloudAccountsView) presenter.getView()).showError();
                        }
                    } else if (presenter.getView() != null) {
                        ((ArchiveCloudAccountsView) presenter.getView()).showCloudAccounts(list);
                    }
                }
            }, new Object[0]);
        } else if (getView() != null) {
            ((ArchiveCloudAccountsView) getView()).hideLoading();
        }
    }

    public final void resumeEntry(CloudAccountResumeEntry cloudAccountResumeEntry, int position) {
        HashMap<String, Boolean> hashMap = this.pendingAccounts;
        // Skips only when the id maps to TRUE. An absent id or a FALSE value lets the request
        // through and marks the id TRUE.
        if (!(hashMap.containsKey(cloudAccountResumeEntry.getCloudAccount().id) && hashMap.get(cloudAccountResumeEntry.getCloudAccount().id).booleanValue())) {
            hashMap.put(cloudAccountResumeEntry.getCloudAccount().id, Boolean.TRUE);
            this.resumeRepository.execute(new CallbackDispatcher2(this, cloudAccountResumeEntry, position), new Object[]{cloudAccountResumeEntry});
        }
    }
}
