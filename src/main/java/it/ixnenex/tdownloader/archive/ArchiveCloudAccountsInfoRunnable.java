/*
 * Runs one of two actions on an ArchiveCloudAccountsInfoViewController, chosen by the mode given
 * at construction: mode 0 reloads the accounts through the controller's presenter, and any other
 * mode creates an account.
 */
package it.ixnenex.tdownloader.archive;

public final class ArchiveCloudAccountsInfoRunnable implements Runnable {
    public final int mode;
    public final ArchiveCloudAccountsInfoViewController controller;

    public ArchiveCloudAccountsInfoRunnable(ArchiveCloudAccountsInfoViewController archiveCloudAccountsInfoViewController, int mode) {
        this.mode = mode;
        this.controller = archiveCloudAccountsInfoViewController;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.controller.getPresenter().loadCloudAccounts();
                return;
            default:
                ArchiveCloudAccountsInfoViewController archiveCloudAccountsInfoViewController = this.controller;
                // The account label is the second entry of accountLabelIds. It is resolved to text
                // through the application context before createAccount is called.
                archiveCloudAccountsInfoViewController.createAccount(archiveCloudAccountsInfoViewController.getApplicationContext().getString(archiveCloudAccountsInfoViewController.accountLabelIds[1]));
                return;
        }
    }
}
