package cloudaccounts;

import sessions.CloudServiceManager;

/**
 * Presents the cloud accounts; their list is read from the service manager.
 */
public final class CloudAccountsPresenter {
    public final CloudServiceManager serviceManager;

    public CloudAccountsPresenter(CloudServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }
}
