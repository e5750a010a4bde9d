/*
 * Callback interface signalling that an operation has finished, with no result.
 */
package app.ads4;

public interface VoidCallback {
    void notifyDone();
}
