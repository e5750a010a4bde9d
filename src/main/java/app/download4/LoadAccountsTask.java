/*
 * Reads the saved cloud account list for a worker thread. call() fetches the JSON string under
 * user.preference.accounts in the tdownloader_preference store and turns it into an
 * ArrayList<CloudAccount> with Gson.
 */
package app.download4;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import account.CloudAccount;
import app.prefs.PreferenceStore;

public final class LoadAccountsTask implements Callable<ArrayList<CloudAccount>> {
    public final AccountStore store;

    public LoadAccountsTask(final AccountStore store) {
        this.store = store;
    }

    @Override
    public final ArrayList<CloudAccount> call() throws Exception {
        ArrayList<CloudAccount> accounts = new ArrayList<>();
        String accountsearlier = null;
        final PreferenceStore pref = PreferenceStore.getInstance(this.store.appContext, "tdownloader_preference");
        accountsearlier = pref.get(String.class, "user.preference.accounts");

        // When no value is stored, the empty list built above is returned instead of null.
        if (accountsearlier != null) {
            accounts = new Gson().fromJson(accountsearlier, new AccountListTypeToken().getType());
        }

        return accounts;
    }
}
