/*
 * Presenter for the history screen holding two Single factories, one for loading and one for
 * clearing. Both are assigned from outside, since no constructor sets them.
 */
package history;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public final class HistoryPresenter extends MvpBasePresenter<HistoryView> {
    
    //SOURCES
    public HistorySingleFactory loadSource;
    public HistorySingleFactory clearSource;
    
    
    @Override
    public final void attachView(HistoryView view) {
        super.attachView(view);
    }
    
    @Override
    public final void detachView(boolean isChangingConfig) {
        super.detachView(isChangingConfig);
        // On a final detach only, l() is called on each source that has been set. Unset null
        // fields are skipped.
        if (!isChangingConfig) {
            if (this.loadSource != null) this.loadSource.l();
            if (this.clearSource != null) this.clearSource.l();
        }
    }
    
}
