package app.media2;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

/**
 * inProgress is cleared by CatalogHandler when a result arrives.
 */
public final class SelectionPresenter extends MvpBasePresenter<SelectionView> {
    public boolean inProgress;
}
