package cloud;

import android.content.Context;
import android.content.SharedPreferences;

import appcontext.AppContextHolder;
import sessions.CloudServiceManager;

/**
 * The addresses of the cloud providers' REST, content and sign-in endpoints. Each is a setting in the
 * "cloud_endpoints" preferences that defaults to the provider's own address, so a run can point it at
 * another server (the stand-ins in stubs/cloudserver run on this machine).
 */
public final class CloudEndpoints {
    public static final String PREFERENCES = "cloud_endpoints";

    private CloudEndpoints() {
    }

    public static String dropboxApi() {
        return get("dropbox_api", "https://api.dropboxapi.com/2/");
    }

    public static String dropboxContent() {
        return get("dropbox_content", "https://content.dropboxapi.com/2/");
    }

    public static String dropboxAuthorize() {
        return get("dropbox_authorize", "https://www.dropbox.com/oauth2/authorize");
    }

    public static String dropboxToken() {
        return get("dropbox_token", "https://api.dropboxapi.com/oauth2/token");
    }

    public static String googleDriveApi() {
        return get("googledrive_api", "https://www.googleapis.com/drive/v3/");
    }

    public static String googleDriveUpload() {
        return get("googledrive_upload", "https://www.googleapis.com/upload/drive/v3/");
    }

    public static String googleDriveAuthorize() {
        return get("googledrive_authorize", "https://accounts.google.com/o/oauth2/auth");
    }

    public static String googleDriveToken() {
        return get("googledrive_token", "https://www.googleapis.com/oauth2/v4/token");
    }

    public static String oneDriveApi() {
        return get("onedrive_api", "https://api.onedrive.com/v1.0/");
    }

    public static String oneDriveAuthorize() {
        return get("onedrive_authorize", "https://login.live.com/oauth20_authorize.srf");
    }

    public static String oneDriveToken() {
        return get("onedrive_token", "https://login.live.com/oauth20_token.srf");
    }

    /** The setting under key, or defaultUrl when it is not set or no context is there yet. */
    public static String get(String key, String defaultUrl) {
        Context context = AppContextHolder.application;
        if (context == null && CloudServiceManager.instance != null) {
            context = CloudServiceManager.instance.context;
        }
        if (context == null) {
            return defaultUrl;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultUrl);
    }
}
