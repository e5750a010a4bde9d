/**
 * Stand-in for the Firebase app/component registry (FirebaseApp.getInstance().get(Class)) that the
 * minified build names appcore.AnalyticsInterop. Only the remote config component is known; any
 * other component is absent (null).
 */
package appcore;

import app.remoteconfig.RemoteConfigInstance;

public final class AnalyticsInterop {
    private static final AnalyticsInterop INSTANCE = new AnalyticsInterop();

    public static AnalyticsInterop getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        if (type == RemoteConfigInstance.class) {
            return (T) RemoteConfigInstance.INSTANCE;
        }
        return null;
    }
}
