/*
 * Registers a newly added account when run as an RxJava Action. It adds the account to the
 * manager's list and stores its cloud service under the given key, then publishes an AccountEvent
 * of type 1. The token data passed to the constructor is not kept.
 */
package sessions;

import account.AccountEvent;
import account.CloudAccount;

import cloud.AbstractCloudService;

import io.reactivex.functions.Action;

import it.ixnenex.cloudmanagercore.model.AccessServiceTokenData;

public final class TaskAddAction implements Action {
    public final CloudServiceManager.MigrationManager owner;
    public final CloudAccount account;
    public final String key;
    public final AbstractCloudService task;

    public TaskAddAction(CloudServiceManager.MigrationManager migrationManager, CloudAccount cloudAccount, String key, AbstractCloudService cloudService, AccessServiceTokenData accessServiceTokenData) {
        this.owner = migrationManager;
        this.account = cloudAccount;
        this.key = key;
        this.task = cloudService;
    }

    @Override
    public final void run() throws Exception {
        CloudServiceManager.MigrationManager migrationManager = this.owner;
        // The account and its service are both stored before the event is emitted, so subscribers
        // reacting to it can find them.
        migrationManager.manager.accounts.add(this.account);
        CloudServiceManager cloudServiceManager = migrationManager.manager;
        cloudServiceManager.services.put(this.key, this.task);
        AccountEvent event = new AccountEvent();
        event.type = 1;
        cloudServiceManager.events.onNext(event);
    }
}
