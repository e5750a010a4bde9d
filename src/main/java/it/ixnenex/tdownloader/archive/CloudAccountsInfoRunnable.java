/*
 * Runnable that creates an account on the cloud accounts controller, labelled with the string
 * resource at index 2 of its accountLabelIds.
 */
package it.ixnenex.tdownloader.archive;

public final class CloudAccountsInfoRunnable implements java.lang.Runnable {
    public final ArchiveCloudAccountsInfoViewController controller;
    public CloudAccountsInfoRunnable(ArchiveCloudAccountsInfoViewController controller) {
        this.controller = controller;
    }

    @java.lang.Override()
    public final void run() {
        android.content.Context context = controller.getApplicationContext();
        // accountLabelIds needs at least three entries for this lookup.
        java.lang.String label = context.getString(controller.accountLabelIds[2]);
        controller.createAccount(label);
    }
}
