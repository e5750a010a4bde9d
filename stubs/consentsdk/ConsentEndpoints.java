// Stands in for the Usercentrics SDK's service address: the consent service's base URL, a setting so a run can point it at stubs/consentserver.
package consentsdk;

import android.content.Context;

/**
 * The base URL of the consent service (settings, service templates, vendor list, translations), kept in the
 * "consent_endpoints" preferences like cloud/CloudEndpoints, so a run can point it at the stand-in server on this
 * machine (stubs/consentserver).
 */
public final class ConsentEndpoints {
    public static final String PREFERENCES = "consent_endpoints";
    public static final String BASE_URL = "base_url";
    public static final String DEFAULT_BASE_URL = "https://api.usercentrics.eu";

    private ConsentEndpoints() {
    }

    /** The base URL, without a trailing slash. */
    public static String baseUrl(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(BASE_URL, DEFAULT_BASE_URL);
    }

    /** Points the consent service at baseUrl (e.g. ConsentServer.baseUrl()). */
    public static void pointAt(Context context, String baseUrl) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(BASE_URL, baseUrl).commit();
    }
}
