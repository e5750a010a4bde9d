package history;

import mvp.ArchiveCloudAccountsPresenter;

import scheduling.BaseFragment;

/**
 * Presenter for the grouped history screen.
 */
public final class HistoryPresenter extends ArchiveCloudAccountsPresenter<HistoryView> {
    
    //SOURCES
    public HistorySingleFactory loadSource;
    public HistorySingleFactory clearSource;
    
    
    @Override
    public final void attachView(BaseFragment view) {
        super.attachView((HistoryView) view);
    }
    
    @Override
    public final void detachView(boolean isChangingConfig) {
        super.detachView(isChangingConfig);
        // l() runs only on a detach that is not a configuration change.
        if (!isChangingConfig) {
            if (this.loadSource != null) this.loadSource.l();
            if (this.clearSource != null) this.clearSource.l();
        }
    }
    
}
