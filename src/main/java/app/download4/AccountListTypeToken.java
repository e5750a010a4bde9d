package app.download4;

import java.util.ArrayList;

import model.Account;
import typeinfo.TypeHolder;

/**
 * Carries the ArrayList<Account> type LoadAccountsTask uses to read accounts.
 */
class AccountListTypeToken extends TypeHolder<ArrayList<Account>> {
}
