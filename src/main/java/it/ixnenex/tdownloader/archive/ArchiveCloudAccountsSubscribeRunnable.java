/*
 * When run, subscribes the controller's accountEventSubscriber to the events of the controller's
 * cloudManager, reading both fields from the controller at that moment.
 */
package it.ixnenex.tdownloader.archive;

public final class ArchiveCloudAccountsSubscribeRunnable implements Runnable {
    public final ArchiveCloudAccountsInfoViewController controller;

    public ArchiveCloudAccountsSubscribeRunnable(final ArchiveCloudAccountsInfoViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.cloudManager.events.subscribe(controller.accountEventSubscriber);
    }
}
