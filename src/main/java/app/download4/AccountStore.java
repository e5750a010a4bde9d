package app.download4;

import android.content.Context;

import it.ixnenex.tdownloader.TDownloadedApplication;

import java.util.ArrayList;

import cloud.CloudClient;
import account.CloudAccount;

public final class AccountStore implements CloudClient.AccountsProvider {
    public final Context appContext;

    public AccountStore(final TDownloadedApplication instance) {
        this.appContext = instance.getApplicationContext();
    }

    /**
     * Returns the index of the first entry whose id equals account.id ignoring case, or -1;
     * the store argument is not read.
     */
    public static int indexOfAccount(final AccountStore store, final ArrayList<CloudAccount> list, final CloudAccount account) {
        int result = -1;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id.equalsIgnoreCase(account.id))
                return i;
        }

        return result;
    }
}
