/*
 * Mosby presenter for DetailView that only holds a request factory and a history factory.
 */
package app.bookmark;

import history.HistorySingleFactory;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public final class DetailPresenter extends MvpBasePresenter<DetailView> {
    public RequestFactory requestFactory;
    public HistorySingleFactory historyFactory;
}
