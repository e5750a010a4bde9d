/*
 * BiConsumer for an RxJava result that carries one BookmarkEntry. With no error it shows the item
 * at the position stored at construction; otherwise it shows an item error. Either call happens
 * only while the ListPresenter's view is attached.
 */
package app.bookmark;

import it.ixnenex.tdownloader.model.BookmarkEntry;

import io.reactivex.functions.BiConsumer;


public final class ItemSelectionCallback implements BiConsumer {
    public final int position;
    public final ListPresenter presenter;

    public ItemSelectionCallback(ListPresenter listPresenter, int i) {
        this.presenter = listPresenter;
        this.position = i;
    }

    public final void accept(Object obj, Object obj2) {
        BookmarkEntry item = (BookmarkEntry) obj;
        Throwable ex = (Throwable) obj2;
        if (ex == null) {
            if (presenter.isViewAttached()) {
                ((ListView2) presenter.getView()).showItem(this.position, item);
            }
        } else if (presenter.isViewAttached()) {
            ((ListView2) presenter.getView()).showItemError();
        }
    }
}
