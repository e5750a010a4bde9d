/*
 * Hides the overlay when the developer asks for it. The hidden flag is set before the overlay
 * calls, so it stays set even when they throw and the exception is dropped.
 */
package pollfish;

import android.util.Log;

import overlay.PollfishOverlay;
import state.PollfishState;

public final class PollfishHideTask implements Runnable {
    @Override
    public final void run() {
        PollfishOverlay overlay = OverlayHolder.getOverlay();
        Log.w("PollFish", "Developer called hide Pollfish");
        try {
            PollfishState.hiddenByDeveloper = true;
            overlay.setShouldHide(true);
            overlay.hide(true);
        } catch (Exception e) {
            // ignored
        }
    }
}
