package webauth;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the authorization WebView; it keeps the platform's default handling.
 */
public class ChromeClient extends WebChromeClient {
    public ChromeClient() {
    }
}
