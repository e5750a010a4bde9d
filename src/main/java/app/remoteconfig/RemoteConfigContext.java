/*
 * Holds the application context, executor, metadata object and default config store passed in at
 * construction, plus one zero-length byte array shared at class level.
 */
package app.remoteconfig;

import android.content.Context;

import com.google.android.gms.internal.firebase_remote_config.zzei;
import com.google.android.gms.internal.firebase_remote_config.zzev;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class RemoteConfigContext {
    public static final byte[] EMPTY;
    public final Context appContext;
    public final Executor executor;
    public final zzev configMetadata;
    public final zzei defaultConfigsStore;

    public RemoteConfigContext(Context context, ExecutorService executorService,
                               zzei firstStore, zzei secondStore, zzei settings, zzev metadata) {
        this.appContext = context;
        this.executor = executorService;

        this.defaultConfigsStore = settings;
        this.configMetadata = metadata;
    }

    static {
        // A zero-length array has no elements to change, so one instance can serve every use.
        EMPTY = new byte[0];
    }

}
