package it.ixnenex.tdownloader.archive;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

/**
 * Parameterizes MvpBasePresenter with Object and adds no members of its own.
 */
public final class ArchiveRequestHandle extends MvpBasePresenter<Object> {

}
