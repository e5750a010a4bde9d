/*
 * Shows the overlay; it neither clears the hidden-by-developer flag nor catches exceptions.
 */
package pollfish;

public final class PollfishShowTask implements Runnable {
    @Override
    public final void run() {
        OverlayHolder.getOverlay().show(true);
    }
}
