/*
 * The view contract that TransfersPresenter and this package's consumers call. It covers the
 * loaded and shown transfer lists, the empty state, load and action outcomes, and single int
 * updates for progress, count, size, speed and status.
 */
package app.transfers;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public interface TransfersView extends MvpView {
    void showEmptyState();

    void onActionFailed();

    void showTransfers(List<TransferWrapper> list);

    void onListLoadFailed();

    void updateProgress(int i);

    void showCount(int i);

    void onTransfersLoaded(List<TransferWrapper> list);

    void onActionSucceeded();

    void showSize(int i);

    void onFailed();

    void onActionCompleted();

    void showSpeed(int i);

    void showStatus(int i);
}
