/*
 * Adds or replaces one cloud account in the saved account list. run() loads the JSON from
 * user.preference.accounts, looks the account up by id ignoring case, and writes the updated list
 * back under the same key.
 */
package app.download4;

import com.google.gson.Gson;

import java.util.ArrayList;

import account.CloudAccount;
import app.prefs.PreferenceStore;

public final class SaveAccountTask implements Runnable {

    public final CloudAccount account;
    public final AccountStore store;


    public SaveAccountTask(final AccountStore store, final CloudAccount account) {
        this.store = store;
        this.account = account;
    }

    @Override
    public final void run() {
        ArrayList<CloudAccount> list = new ArrayList<>();
        //load
        String accountsearlier = null;
        final PreferenceStore pref = PreferenceStore.getInstance(this.store.appContext, "tdownloader_preference");
        accountsearlier = pref.get(String.class, "user.preference.accounts");
        if (accountsearlier != null) {
            list = new Gson().fromJson(accountsearlier, new SaveAccountTypeToken().getType());
        }

        int i = AccountStore.indexOfAccount(this.store, list, this.account);

        // A match is overwritten in place and keeps its position; otherwise the account is
        // appended. Saving the same id twice therefore leaves one entry, not two.
        if (i >= 0)
            list.set(i, this.account);
        else
            list.add(this.account);

        //save
        final String sss = new Gson().toJson(list, new SaveAccountTypeTokenAlt().getType());
        PreferenceStore.getInstance(this.store.appContext, "tdownloader_preference").put(sss, "user.preference.accounts");
    }
}
