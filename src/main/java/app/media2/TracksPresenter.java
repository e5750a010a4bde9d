/*
 * Presenter bound to ProgressView that adds nothing to MvpBasePresenter.
 */
package app.media2;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public final class TracksPresenter extends MvpBasePresenter<ProgressView> {

}
