package it.ixnenex.tdownloader.archive;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

/**
 * Declares no members and only fixes the view type of MvpBasePresenter to ArchiveView.
 */
public final class ArchiveStatePresenter extends MvpBasePresenter<ArchiveView> {
}
