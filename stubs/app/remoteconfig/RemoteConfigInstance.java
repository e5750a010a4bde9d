/**
 * Stand-in for Firebase Remote Config's component (RemoteConfigComponent), named
 * app.remoteconfig.RemoteConfigInstance in the minified build. Nothing is fetched: the default
 * config holds empty stores, so remote config only ever yields its defaults.
 */
package app.remoteconfig;

import com.google.android.gms.internal.firebase_remote_config.zzei;
import com.google.android.gms.internal.firebase_remote_config.zzev;

public final class RemoteConfigInstance {
    public static final Object sharedState = new Object();
    public static final RemoteConfigInstance INSTANCE = new RemoteConfigInstance();

    private RemoteConfigContext defaultConfig;

    /** The default config, made on first use (no Android context, no executor: nothing runs). */
    public synchronized RemoteConfigContext getDefault() {
        if (defaultConfig == null) {
            defaultConfig = new RemoteConfigContext(null, null, new zzei(), new zzei(), new zzei(), new zzev());
        }
        return defaultConfig;
    }
}
