/*
 * Stores a refreshed access token on an account, saves the account through the AccountStore and
 * emits an AccountEvent of type 2; unlike TokenAccountConsumer, it leaves the account id
 * unchanged.
 */
package sessions;

import account.AccountEvent;
import account.CloudAccount;

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;

import app.download4.AccountStore;
import app.download4.UpdateAccountTokenTask;

public final class TokenConsumer implements Consumer {
    public final CloudServiceManager service;
    public final CloudAccount account;

    public TokenConsumer(CloudServiceManager cloudServiceManager, CloudAccount cloudAccount) {
        service = cloudServiceManager;
        account = cloudAccount;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        String token = (String) obj;
        CloudAccount cloudAccount = account;
        cloudAccount.tokenHolder.setService_access_token(token);
        AccountEvent event = new AccountEvent();
        event.type = 2;
        CloudServiceManager cloudServiceManager = service;
        AccountStore db = (AccountStore) cloudServiceManager.accountStore;
        // The runnable runs during subscribe on this thread, so the account is saved before
        // listeners hear of the change.
        Completable.fromRunnable(new UpdateAccountTokenTask(db, cloudAccount)).subscribe();
        cloudServiceManager.events.onNext(event);
    }
}
