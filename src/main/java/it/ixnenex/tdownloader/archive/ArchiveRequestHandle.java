package it.ixnenex.tdownloader.archive;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Parameterizes MvpBasePresenter with MvpView and adds no members of its own.
 */
public final class ArchiveRequestHandle extends MvpBasePresenter<MvpView> {

}
