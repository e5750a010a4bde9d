package cloudapi;

import io.reactivex.subjects.PublishSubject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The tokens of one signed-in cloud account. Every request of the account's service reads
 * accessToken, so a refreshed token is used from the next request on. A refreshed token is also
 * sent on tokenUpdates, so the account can be saved with it.
 */
public class CloudSession {

    public volatile String accessToken;
    public final String refreshToken;

    /**
     * Null for a service type without refresh; the session then keeps its first token.
     */
    public final TokenRefreshHandler refreshHandler;

    public final PublishSubject<String> tokenUpdates = PublishSubject.create();

    public CloudSession(String accessToken, String refreshToken, TokenRefreshHandler refreshHandler) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.refreshHandler = refreshHandler;
    }

    /**
     * Adds the access token to a URL that is opened without headers, such as a Google Drive export
     * link: "https://x/export?mimeType=a" becomes "https://x/export?mimeType=a&access_token=T".
     */
    public String resolve(String url) {
        String token = accessToken;
        if (token == null) {
            return url;
        }
        String encoded;
        try {
            encoded = URLEncoder.encode(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encoded = token;
        }
        return url.concat(url.indexOf('?') >= 0 ? "&" : "?").concat("access_token=").concat(encoded);
    }

    /**
     * Gets a new access token through the refresh handler, keeps it and sends it on tokenUpdates.
     * Returns the token in use when there is no handler or refresh token.
     */
    public synchronized String refreshAccessToken() throws Exception {
        if (refreshHandler == null || refreshToken == null) {
            return accessToken;
        }
        String token = refreshHandler.refresh(refreshToken);
        accessToken = token;
        tokenUpdates.onNext(token);
        return token;
    }
}
