/*
 * Deletes one cloud account from the saved account list. run() loads the JSON list from
 * user.preference.accounts, drops the entry whose id matches the given account's id ignoring case,
 * and writes the whole list back under the same key.
 */
package app.download4;

import com.google.gson.Gson;

import java.util.ArrayList;

import account.CloudAccount;
import app.prefs.PreferenceStore;

public final class RemoveAccountTask implements Runnable {

    public final CloudAccount account;
    public final AccountStore store;

    public RemoveAccountTask(final AccountStore store, final CloudAccount account) {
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
            list = new Gson().fromJson(accountsearlier, new RemoveAccountTypeToken().getType());
        }

        // indexOfAccount gives -1 when no id matches; the list is then saved back with the same
        // entries.
        int i = AccountStore.indexOfAccount(this.store, list, this.account);
        if (i >= 0)
            list.remove(i);

        //save
        final String sss = new Gson().toJson(list, new RemoveAccountTypeTokenAlt().getType());
        PreferenceStore.getInstance(this.store.appContext, "tdownloader_preference").put(sss, "user.preference.accounts");
    }

}
