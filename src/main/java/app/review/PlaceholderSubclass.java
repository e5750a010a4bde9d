package app.review;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

/**
 * Adds nothing and behaves exactly as MvpBasePresenter.
 */
public final class PlaceholderSubclass extends MvpBasePresenter {
}
