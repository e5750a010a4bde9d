/*
 * Removes an account from the manager's account list when run as an RxJava Action, then publishes
 * an AccountEvent of type 3 on the manager's event stream.
 */
package sessions;

import account.AccountEvent;
import account.CloudAccount;

import io.reactivex.functions.Action;

public final class TaskRemoveAction implements Action {
    public final CloudServiceManager service;
    public final CloudAccount account;

    public TaskRemoveAction(CloudServiceManager cloudServiceManager, CloudAccount cloudAccount) {
        this.service = cloudServiceManager;
        this.account = cloudAccount;
    }

    @Override
    public final void run() throws Exception {
        AccountEvent event = new AccountEvent();
        event.type = 3;
        CloudServiceManager cloudServiceManager = this.service;
        // The account is looked up again by its id, and the instance that lookup returns is the
        // one removed from the list.
        CloudAccount cloudAccount = cloudServiceManager.resolveAccount(this.account.id);
        cloudServiceManager.accounts.remove(cloudAccount);
        cloudServiceManager.events.onNext(event);
    }
}
