/*
 * Abstract callbacks for showing an ad unit: failed to show, shown, clicked and closed.
 */
package app.ads5;

import ads.display.AdUnit2;

public abstract class AdListener {
    public abstract void onFailedToShow(AdUnit2 adUnit2);

    public abstract void onShown(AdUnit2 adUnit2);

    public abstract void onClicked(AdUnit2 adUnit2);

    public abstract void onClosed(AdUnit2 adUnit2);

    /**
     * Optional hooks with empty bodies, so subclasses override only the ones they need.
     */
    public void onAdCompleted(AdUnit2 adUnit2) {

    }

    public void onSoundToggle(boolean enabled) {

    }
}
