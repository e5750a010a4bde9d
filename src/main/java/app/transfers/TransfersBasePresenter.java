package app.transfers;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

/**
 * Adds no behaviour to MvpBasePresenter. It only fixes the view type to
 * TransfersView.
 */
public final class TransfersBasePresenter extends MvpBasePresenter<TransfersView> {
}
