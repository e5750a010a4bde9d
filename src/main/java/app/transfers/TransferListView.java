/*
 * The view contract that TransferListPresenter and this package's consumers call. It covers the
 * transfer and cloud-item lists, the empty state, load and action outcomes, and single int updates
 * for progress, count, size, speed and status.
 */
package app.transfers;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public interface TransferListView extends MvpView {
    void showEmptyState();

    void onActionFailed();

    void showTransfers(List<TransferWrapper> list);

    void onListLoadFailed();

    void updateProgress(int i);

    void showCloudItems(List<TransferWrapper> list);

    void showCount(int i);

    void onActionSucceeded();

    void showSize(int i);

    void onFailed();

    void onActionCompleted();

    void showSpeed(int i);

    void showStatus(int i);
}
