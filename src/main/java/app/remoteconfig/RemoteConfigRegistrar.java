/*
 * Component factory that builds the remote config instance. It pulls the context, analytics
 * interop, instance ID and component cache from the container. It then gets or creates the
 * ConfigManager cached under the key "frc", fetches the broadcaster, and passes all five to the
 * RemoteConfigInstance constructor. INSTANCE has no fields, so the one shared object serves every
 * call.
 */
package app.remoteconfig;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import components.ComponentContainer;
import components.ComponentFactory;

import java.util.HashMap;

import analytics.AnalyticsInterop;
import cache.ComponentCache;
import config.ConfigManager;
import broadcast.ConfigBroadcaster;

public final class RemoteConfigRegistrar implements ComponentFactory {
    public static final RemoteConfigRegistrar INSTANCE = new RemoteConfigRegistrar();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Touches RemoteConfigInstance so its static state is initialized before the dependencies are resolved
        Object sharedState = RemoteConfigInstance.sharedState;
        Context context = componentContainer.get(Context.class);
        AnalyticsInterop analyticsInterop = componentContainer.get(AnalyticsInterop.class);
        FirebaseInstanceId instanceId = componentContainer.get(FirebaseInstanceId.class);
        ComponentCache cache = componentContainer.get(ComponentCache.class);
        ConfigManager configManager;
        // Locking the cache makes the check and the insert one step, so concurrent create calls
        // end up sharing one ConfigManager instead of each storing its own.
        synchronized (cache) {
            if (!cache.instances.containsKey("frc")) {
                HashMap instances = cache.instances;
                ConfigBroadcaster broadcaster = cache.broadcaster;
                // The manager is built with the cache's own broadcaster, not the one fetched from
                // the container further down.
                instances.put("frc", new ConfigManager(broadcaster));
            }
            configManager = (ConfigManager) cache.instances.get("frc");
        }
        ConfigBroadcaster configBroadcaster = componentContainer.get(ConfigBroadcaster.class);
        return new RemoteConfigInstance(
                context,
                analyticsInterop,
                instanceId,
                configManager,
                configBroadcaster);
    }


}
