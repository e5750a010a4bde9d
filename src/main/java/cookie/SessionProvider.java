package cookie;

import app.consent.DelegatingAction;
import app.consent.ResultCallback;

import model.Session;

/**
 * Supplies the current session and registers callbacks under a tag.
 */
public interface SessionProvider {

    Session getSession();

    void register(String tag, ResultCallback callback, DelegatingAction managerEvent);
}
