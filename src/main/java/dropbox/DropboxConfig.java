package dropbox;

import okhttp3.OkHttpClient;

/**
 * Dropbox client settings filled at start-up (SettingsEventHandler kind 5) and read by
 * CloudServiceManager for the authorization and token requests. The key, secret and redirect URI
 * come from resources; the tokens stay null until an account signs in.
 */
public final class DropboxConfig {
    public String appKey;
    public String clientSecret;
    public String redirectUri;
    public String keyPart;
    public String secretPart;
    public String accessToken;
    public String refreshToken;
    /** Expiry of accessToken in epoch milliseconds, null when unknown. */
    public Long tokenExpiry;
    public OkHttpClient httpClient;
}
