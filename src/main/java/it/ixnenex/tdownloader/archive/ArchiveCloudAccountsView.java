package it.ixnenex.tdownloader.archive;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import it.ixnenex.tdownloader.model.CloudAccountResumeEntry;

import java.util.ArrayList;

/**
 * Driven by ArchiveCloudAccountsPresenter; each accounts load is bracketed by showLoading and
 * hideLoading.
 */
public interface ArchiveCloudAccountsView extends MvpView {

    void showEmptyState();

    void showError();

    void showLoading();

    void showCloudAccounts(ArrayList<CloudAccountResumeEntry> arrayList);

    void showRetry();

    void hideLoading();

    // An account sync ended (CallbackDispatcher2 kind 12); the entry's error flag is already set.

    void showSyncError();

    void showSyncSuccess();
}
