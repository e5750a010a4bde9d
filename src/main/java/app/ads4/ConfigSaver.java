package app.ads4;

import app.transfers.LoadResultConsumer;
import app.transfers.TransfersPresenter;
import it.ixnenex.tdownloader.ConfigAppManager;
import it.ixnenex.tdownloader.RewardedAdManager;
import it.ixnenex.tdownloader.transferfiles.DownloadTransferFilesViewController;

/**
 * Deferred work run on the main thread; kind picks the target type. Kind 0 follows a config
 * load (ConfigAppManager), kind 1 is a rewarded ad load attempt scheduled by
 * RewardedAdManager.scheduleRetry, kind 2 is the deferred first load of the transfers screen.
 */
public final class ConfigSaver implements Runnable {
    public final Object target;
    public final int kind;

    public ConfigSaver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // The listener interface declares no callback, so there is nothing to tell it.
                ConfigAppManager.ConfigListener listener = (ConfigAppManager.ConfigListener) target;
                return;
            }
            case 1: {
                RewardedAdManager manager = (RewardedAdManager) target;
                // The load callbacks clear loading again and schedule the next retry on failure.
                if (manager.rewardedAd != null) {
                    manager.loading = Boolean.TRUE;
                    manager.rewardedAd.loadAd();
                }
                return;
            }
            default: {
                DownloadTransferFilesViewController controller = (DownloadTransferFilesViewController) target;
                TransfersPresenter presenter = (TransfersPresenter) controller.presenter;
                // Same guard as the immediate reload in onAttach, so only one load runs.
                if (!presenter.loading) {
                    presenter.loading = true;
                    presenter.batchUseCase.execute(new LoadResultConsumer(presenter, 0), new Object[0]);
                }
                return;
            }
        }
    }
}
