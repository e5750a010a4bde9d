package app.download4;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import account.CloudAccount;

/**
 * Carries the ArrayList<CloudAccount> type LoadAccountsTask uses to read accounts.
 */
class AccountListTypeToken extends TypeToken<ArrayList<CloudAccount>> {
}
