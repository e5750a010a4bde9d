package cloud;

import android.content.Context;

import it.ixnenex.transfermanager.TransferManager;

import java.net.CookieManager;

/**
 * App-wide holder of what the transfer clients share. cookieManager is null until the first
 * client that needs cookies creates it; every later client reuses it.
 */
public final class CloudClient {

    public static volatile CloudClient instance;

    public final Context appContext;
    public CookieManager cookieManager;
    /** The manager of the app's own-format tasks (cloud files, HLS streams), set at the app's start. */
    public TransferManager transferManager;

    public CloudClient(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Returns the one instance, created on the first call with the application context.
     */
    public static CloudClient getInstance(Context context) {
        if (instance == null) {
            synchronized (CloudClient.class) {
                if (instance == null) {
                    instance = new CloudClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Marks the store the signed-in cloud accounts are saved in.
     */
    public interface AccountsProvider {
    }
}
