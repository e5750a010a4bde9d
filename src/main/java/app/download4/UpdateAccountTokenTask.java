/*
 * Copies a fresh service access token onto an already saved cloud account. run() loads the list
 * from user.preference.accounts, finds the first entry with the same id ignoring case, replaces
 * only its token, and saves the list back.
 */
package app.download4;

import com.google.gson.Gson;

import java.util.ArrayList;

import account.CloudAccount;
import app.prefs.PreferenceStore;

//aggiorna solo il token del servizio: se lo trova aggiorna solo quello

public final class UpdateAccountTokenTask implements Runnable {

    public final CloudAccount account;
    public final AccountStore store;


    public UpdateAccountTokenTask(final AccountStore store, final CloudAccount account) {
        this.store = store;
        this.account = account;
    }

    @Override
    public final void run() {
        ArrayList<CloudAccount> list = new ArrayList<>();
        String accountsearlier = null;
        final PreferenceStore pref = PreferenceStore.getInstance(this.store.appContext, "tdownloader_preference");
        accountsearlier = pref.get(String.class, "user.preference.accounts");
        if (accountsearlier != null) {
            list = new Gson().fromJson(accountsearlier, new UpdateAccountTypeToken().getType());
        }

        // The !found test stops the loop at the first match. Other fields of that entry, and any
        // later entries with the same id, are left untouched.
        boolean found = false;
        for (int i = 0; i < list.size() && (!found); i++) {
            if (list.get(i).id.equalsIgnoreCase(this.account.id)) {
                found = true;
                list.get(i).tokenHolder.setService_access_token(this.account.tokenHolder.getService_access_token());
            }
        }

        //save
        final String sss = new Gson().toJson(list, new UpdateAccountTypeTokenAlt().getType());
        // The list is written back even when no id matched, so an unknown account is never added
        // by this task.
        PreferenceStore.getInstance(this.store.appContext, "tdownloader_preference").put(sss, "user.preference.accounts");
    }

}
