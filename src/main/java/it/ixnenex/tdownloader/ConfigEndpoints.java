package it.ixnenex.tdownloader;

import android.content.Context;

/**
 * The addresses of the app's remote config and of its device registration. Each is a setting in the
 * "config_endpoints" preferences that defaults to the address the app ships with, so a run can point
 * it at another server (the stand-in in stubs/configserver runs on this machine).
 */
public final class ConfigEndpoints {
    public static final String PREFERENCES = "config_endpoints";
    public static final String CONFIG_URL = "config_url";
    public static final String REGISTER_DEVICE_URL = "register_device_url";

    private ConfigEndpoints() {
    }

    /** The address of the config file (ConfigAppData as JSON). */
    public static String configUrl(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(CONFIG_URL, "https://config.sample-host.example/android/config.json");
    }

    /** The device registration address, to which the query (guid, bundleId, v, lang) is added. */
    public static String registerDeviceUrl(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(REGISTER_DEVICE_URL, "https://analytics.example/AnalyticsService.svc/regDevice");
    }

    /** Points both addresses elsewhere (e.g. at ConfigServer's configUrl() and registerDeviceUrl()). */
    public static void pointAt(Context context, String configUrl, String registerDeviceUrl) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(CONFIG_URL, configUrl).putString(REGISTER_DEVICE_URL, registerDeviceUrl).commit();
    }
}
