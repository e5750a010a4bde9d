/*
 * Presenter with no behavior beyond MvpBasePresenter's view attachment.
 */
package app.archivesearch;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public final class SearchHolder extends MvpBasePresenter<MvpView> {
}
