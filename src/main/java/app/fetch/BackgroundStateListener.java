/*
 * Mirrors the app's background state into a state tracker as the "app_in_background" flag, adding
 * it when the app goes to the background and removing it when it returns.
 */
package app.fetch;

import app.lifecycle.BackgroundMonitor;
import app.state.StateStore;
import app.state.StateTracker;

public final class BackgroundStateListener implements BackgroundMonitor.Listener {
    public final StateStore target;

    public BackgroundStateListener(StateTracker tracker) {
        this.target = tracker;
    }

    @Override
    public final void onBackgroundStateChanged(boolean inBackground) {
        StateStore tracker = this.target;
        if (inBackground) {
            ((StateTracker)tracker).addFlag("app_in_background");
        } else {
            ((StateTracker)tracker).removeFlag("app_in_background");
        }
    }
}
