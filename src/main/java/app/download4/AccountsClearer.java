/*
 * Overwrites the saved accounts with an empty list: run serializes a new empty list to JSON with
 * Gson, using the account-list type token, and stores that JSON under the accounts key of the app
 * preference store.
 */
package app.download4;

import app.prefs.PreferenceStore;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class AccountsClearer implements Runnable {
    public final AccountStore accountStore;

    public AccountsClearer(AccountStore owner) {
        this.accountStore = owner;
    }

    @Override
    public final void run() {
        final ArrayList cls = new ArrayList<>();
        Gson gson = new Gson();
        String str = gson.toJson(cls, new AccountListTypeTokenAlt().getType());
        PreferenceStore.getInstance(this.accountStore.appContext, "tdownloader_preference").put(str, "user.preference.accounts");
    }
}
