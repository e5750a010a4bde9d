package history;

import functions.ConsumerCallback;

public final class HistoryDeleteCallback implements ConsumerCallback {
    
    public final HistoryPresenter presenter;
    
    public HistoryDeleteCallback(HistoryPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void accept(Object o, Object o2) throws Exception {
        Boolean response = (Boolean) o;
        Throwable throwable = (Throwable) o2;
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
