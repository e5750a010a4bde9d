/*
 * Routes the grouped history load result to HistoryView, in order of checks: showLoadError on
 * failure, showEmpty when there are no groups, showGroups otherwise. Each call happens only while
 * a view is attached.
 */
package history;

import io.reactivex.functions.BiConsumer;

import it.ixnenex.tdownloader.model.GroupDateHistory;

import java.util.List;

public final class HistoryListCallback implements BiConsumer {
    
    public final HistoryPresenter presenter;
    
    public HistoryListCallback(HistoryPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void accept(Object o, Object o2) throws Exception {
        List<GroupDateHistory> totalItem = (List<GroupDateHistory>) o;
        Throwable throwable = (Throwable) o2;
        // A non-null throwable means the load failed and the list is not read.
        if(throwable != null) {
            if(this.presenter.isViewAttached()) {
                this.presenter.getView().showLoadError();
            }
        } else {
            // An empty list gets the dedicated empty state rather than an empty showGroups call.
            if(totalItem.size() == 0) {
                if(this.presenter.isViewAttached()) {
                    this.presenter.getView().showEmpty();
                }
            } else {
                if(this.presenter.isViewAttached()) {
                    this.presenter.getView().showGroups(totalItem);
                }
            }
        }
    }
    
}
