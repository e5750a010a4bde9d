/*
 * Owns one LocalServer and a running flag. start replaces any running server with a new one, and
 * isRunning needs both the flag and the server's own liveness.
 */
package app.server;

import android.content.Context;

/** * Starts and stops the local NanoHTTPD server. */
public final class ServerController {

    public static ServerController instance;

    public final Context context;
    public LocalServer server;
    public boolean running;

    public ServerController(Context context)
    {
        this.context = context;
    }

    public boolean isRunning() {
        // The check short-circuits, so server is only dereferenced when running is true. running
        // is set only after server is assigned.
        return running && server.isAlive();
    }

    public boolean start()
    {
        // Restart path: stop, clear the flag, then recurse once. The recursion ends because
        // running is now false.
        if(running) {
            this.stop();
            running = false;
            return start();
        }

        boolean ok = true;
        try {
            server = new LocalServer();
            server.g();
            running = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is reported as false, and running stays false.
            ok = false;
        }
        return ok;
    }

    public void stop()
    {
        if(running && server != null) {
            server.stop();
        }
    }
}
