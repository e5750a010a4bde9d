package app.archivesearch;

import io.reactivex.functions.Consumer;

/** Observer of transfer task updates; outer is the search presenter it reports to. */
public abstract class TransferUpdateObserver implements Consumer {
    public final CloudSearchPresenter outer;

    protected TransferUpdateObserver(CloudSearchPresenter outer) {
        this.outer = outer;
    }
}
