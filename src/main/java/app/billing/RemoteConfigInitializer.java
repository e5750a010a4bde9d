/*
 * Prepares the app's default Remote Config instance once. It sets fetch settings with developer
 * mode off and a minimum fetch interval, loads in-app defaults from an XML resource into the
 * defaults store, and writes the settings into the config metadata.
 */
package app.billing;

import android.util.Log;

import com.google.android.gms.internal.firebase_remote_config.zzag;
import com.google.android.gms.internal.firebase_remote_config.zzen;
import com.google.android.gms.internal.firebase_remote_config.zzfa;

import app.remoteconfig.FetchSettings;
import app.remoteconfig.RemoteConfigContext;
import app.remoteconfig.RemoteConfigInstance;
import appcore.AnalyticsInterop;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.TDownloadedApplication;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;

public final class RemoteConfigInitializer {

    public static RemoteConfigInitializer instance = null;
    public RemoteConfigContext config;

    public static RemoteConfigInitializer getInstance() {
        if (instance == null) {
            RemoteConfigInitializer initializer = new RemoteConfigInitializer();
            TDownloadedApplication.getInstance();
            RemoteConfigContext context = AnalyticsInterop.getInstance().get(RemoteConfigInstance.class).getDefault();
            initializer.config = context;
            FetchSettings.Builder settingsBuilder = new FetchSettings.Builder();
            settingsBuilder.developerModeEnabled = false;
            // 86400 seconds is 24 hours, so values fetched earlier count as fresh for a day before
            // a new fetch is made.
            settingsBuilder.setMinimumFetchIntervalInSeconds(86400L);
            FetchSettings defaultSettings = new FetchSettings(settingsBuilder);
            Map<String, String> defaultConfigsMap = zzfa.zza(context.appContext, R.xml.remote_config_defaults);

            try {
                zzen defaultConfigs = zzen.zzct()
                        .zzd(defaultConfigsMap).zzcv();
                context.defaultConfigsStore.zzb(defaultConfigs);
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            }
            initializer.config.configMetadata.zzb(defaultSettings);
            if (defaultSettings.developerModeEnabled) {
                Logger logger = Logger.getLogger(zzag.class.getName());
                logger.setLevel(Level.CONFIG);
            }
            // The instance is published only after setup finishes, so an exception thrown earlier
            // leaves it null and the next call tries again.
            instance = initializer;
        }
        return instance;
    }
}
