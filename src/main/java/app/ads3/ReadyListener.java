/*
 * Two notifications: one on close, one once the UI is ready.
 */
package app.ads3;

public interface ReadyListener {
    void onClosed();

    void onUIReady();
}
