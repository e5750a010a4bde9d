/*
 * Routes a loaded list of entries to the EntryPresenter's view. A failure shows the load error and
 * a non-empty list is passed to showEntries. Nothing is shown while the view is detached.
 */
package history;

import io.reactivex.functions.BiConsumer;

import it.ixnenex.tdownloader.model.HistoryEntry;

import java.util.List;

public final class GroupListCallback implements BiConsumer {
    
    public final EntryPresenter presenter;
    
    public GroupListCallback(EntryPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void accept(Object o, Object o2) throws Exception {
        List<HistoryEntry> totalItem = (List<HistoryEntry>) o;
        Throwable throwable = (Throwable) o2;
        // A non-null throwable means the load failed and the list is not read.
        if(throwable != null) {
            if(this.presenter.isViewAttached()) {
                this.presenter.getView().showLoadError();
            }
        } else {
            // For an empty list, no EntryView method is called, so the view keeps whatever it
            // showed before.
            if(totalItem.size() == 0) {
                if(this.presenter.isViewAttached()) {
                    this.presenter.getView().getClass();
                }
            } else {
                if(this.presenter.isViewAttached()) {
                    this.presenter.getView().showEntries(totalItem);
                }
            }
        }
    }
    
}
