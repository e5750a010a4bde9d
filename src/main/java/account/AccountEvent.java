package account;

/**
 * Change to the list of cloud accounts, sent on CloudServiceManager.events. type 1 means an
 * account was added, 2 that an account's token was refreshed and 3 that an account was removed.
 */
public class AccountEvent {

    public int type;
}
