package webauth;

import android.webkit.ValueCallback;

/**
 * Receives the result of CookieManager.removeAllCookies; nothing waits on it, so it is ignored.
 */
public class CookieCallback implements ValueCallback<Boolean> {
    public CookieCallback() {
    }

    @Override
    public void onReceiveValue(Boolean removed) {
    }
}
