package cookie;

import app.consent.DelegatingAction;
import app.consent.ResultCallback;

import model.Session;

/**
 * Supplies the current session and fetches the cookie information of a URL.
 */
public interface SessionProvider {

    Session getSession();

    void fetchCookieInfo(String cookieInfoURL, ResultCallback callback, DelegatingAction action);
}
