/*
 * Tracks pending transfer identifiers in one shared registry and runs the cleaner each time one is
 * removed.
 */
package app.download4;

import android.content.Context;

import app.ads4.RegistryCleaner;

import java.util.ArrayList;

public final class TransferIdRegistry {
    public static final Object lock = new Object();
    public static TransferIdRegistry instance;
    public final ArrayList pendingIds = new ArrayList();     public final Context context;
    public RegistryCleaner cleaner;

    public TransferIdRegistry(Context context) {
        this.context = context;
    }

    /**
     * The first call fixes the context; later calls return that instance whatever context they
     * pass.
     */
    public static TransferIdRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new TransferIdRegistry(context);
        }
        return instance;
    }
	
    /**
     * cleaner must be set before this runs, and both steps happen under the static lock.
     */
    public final void removeIdentifier(String identifier) {
        synchronized (lock) {
            pendingIds.remove(identifier);
            cleaner.clean();
        }
    }
}
