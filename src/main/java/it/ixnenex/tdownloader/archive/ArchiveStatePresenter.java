package it.ixnenex.tdownloader.archive;

/**
 * Declares no members and only fixes the view type of z9.a_2 to ArchiveView.
 */
public final class ArchiveStatePresenter extends z9.a_2<ArchiveView> {
}
