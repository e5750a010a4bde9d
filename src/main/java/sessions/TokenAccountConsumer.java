/*
 * Applies a fresh access token to an account. It puts the token in the account's token holder,
 * takes the account id from the user info, saves the account through an UpdateAccountTokenTask,
 * and emits an AccountEvent of type 2. The event is also placed in taskHolder[0], a one-element
 * array the creator of this consumer passed in and can read afterwards.
 */
package sessions;

import account.AccountEvent;
import account.CloudAccount;

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceUserInfoModel;

import app.download4.AccountStore;
import app.download4.UpdateAccountTokenTask;

public final class TokenAccountConsumer implements Consumer {
    public final CloudServiceManager.MigrationManager owner;
    public final CloudAccount account;
    public final AccountEvent[] taskHolder;
    public final CloudServiceUserInfoModel userInfo;

    public TokenAccountConsumer(CloudServiceManager.MigrationManager migrationManager, CloudAccount cloudAccount, AccountEvent[] taskHolder, CloudServiceUserInfoModel userInfo) {
        this.owner = migrationManager;
        this.account = cloudAccount;
        this.taskHolder = taskHolder;
        this.userInfo = userInfo;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        String token = (String) obj;
        CloudAccount cloudAccount = this.account;
        cloudAccount.tokenHolder.setService_access_token(token);
        AccountEvent event = new AccountEvent();
        taskHolder[0] = event;
        event.type = 2;
        // The id is set before saving, so the store receives the account with its new id.
        cloudAccount.id = userInfo.getAccount_id();
        CloudServiceManager.MigrationManager migrationManager = owner;
        AccountStore db = (AccountStore) migrationManager.manager.accountStore;
        // With no scheduler given, the runnable runs on this thread during subscribe, so the save
        // finishes before the event is emitted.
        Completable.fromRunnable(new UpdateAccountTokenTask(db, cloudAccount)).subscribe();
        migrationManager.manager.events.onNext(taskHolder[0]);
    }
}
