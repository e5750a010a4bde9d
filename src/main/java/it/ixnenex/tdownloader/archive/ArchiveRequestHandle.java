package it.ixnenex.tdownloader.archive;

import mvp.ArchiveCloudAccountsPresenter;

/**
 * Parameterizes ArchiveCloudAccountsPresenter with Object and adds no members of its own.
 */
public final class ArchiveRequestHandle extends ArchiveCloudAccountsPresenter<Object> {

}
