package app.bookmark;

import history.HistorySingleFactory;

import io.realm.z_2;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public final class ListPresenter extends MvpBasePresenter<ListView2> {
    public RequestFactory requestFactory;
    public HistorySingleFactory historyFactory;

    /**
     * Super runs first; the history factory's l() is called only on detach, and only once it has been
     * set.
     */
    @Override
    public final void detachView(boolean isChangingConfig) {
        super.detachView(isChangingConfig);
        if (!isChangingConfig) {
            z_2 useCase = this.historyFactory;
            if (useCase != null) {
                useCase.l();
            }
        }
    }
}
