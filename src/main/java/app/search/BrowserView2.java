package app.search;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * View contract for UrlDownloadPresenter; adds nothing to MvpView.
 */
public interface BrowserView2 extends MvpView
{
}
