package app.download4;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import model.Account;

/**
 * Carries the ArrayList<Account> type LoadAccountsTask uses to read accounts.
 */
class AccountListTypeToken extends TypeToken<ArrayList<Account>> {
}
