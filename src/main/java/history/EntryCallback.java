/*
 * Handles the outcome of deleting one entry. On success it tells the view which position was
 * removed; on failure it shows a delete error. Both calls are skipped while no view is attached.
 */
package history;

import io.reactivex.functions.BiConsumer;

import it.ixnenex.tdownloader.model.HistoryEntry;

public final class EntryCallback implements BiConsumer {
    
    public final EntryPresenter presenter;
    /**
     * This is the list position reported to notifyItemRemoved, fixed when the callback is created.
     */
    public final int position;
    
    public EntryCallback(EntryPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }
    
    @Override
    public final void accept(Object o, Object o2) throws Exception {
        HistoryEntry historyEntry = (HistoryEntry) o;
        Throwable throwable = (Throwable) o2;
        // A null throwable marks success.
        if(throwable == null) {
            if (this.presenter.isViewAttached()) {
                this.presenter.getView().notifyItemRemoved(this.position);
            }
        } else {
            if(this.presenter.isViewAttached()) {
                this.presenter.getView().showDeleteError();
            }
        }
    }
    
}
