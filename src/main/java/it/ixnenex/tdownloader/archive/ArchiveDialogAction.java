package it.ixnenex.tdownloader.archive;

/**
 * Action run when the action button of an archive dialog is pressed.
 */
public interface ArchiveDialogAction {
    void perform();
}
