/*
 * Turns the outcome of clearing history into a call on the HistoryPresenter's view: onClearSuccess
 * when no throwable arrives, onClearError otherwise. No call is made while the view is detached.
 */
package history;

import io.reactivex.functions.BiConsumer;

public final class HistoryDeleteCallback implements BiConsumer {
    
    public final HistoryPresenter presenter;
    
    public HistoryDeleteCallback(HistoryPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void accept(Object o, Object o2) throws Exception {
        Boolean response = (Boolean) o;
        Throwable throwable = (Throwable) o2;
        // Success is judged only by the throwable being null; the Boolean value is not inspected.
        if(throwable == null) {
            if(this.presenter.isViewAttached()) {
                this.presenter.getView().onClearSuccess();
            }
        } else {
            if(this.presenter.isViewAttached()) {
                this.presenter.getView().onClearError();
            }
        }
    }
    
}
