package appcontext;

import android.app.Application;

/**
 * Process-wide holder of the Application. The main activity and the browser set it when they
 * start, so code without a context of its own can reach the application.
 */
public final class AppContextHolder {
    public static Application application;
}
