/*
 * Keeps an ad's container pinned to the visible top of its scrolling parent, as a view-tree scroll
 * listener. Both views are fixed at construction. Each callback reads the parent's scrollY and
 * sums the container's offset through adView. It then applies translations so the container's top
 * matches scrollY, and the player view is pushed down but never up.
 */
package app.ads5;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import ads.html.HtmlAd;
import ads.html.PlayerController;
import it.appideas.totaldownloader.R;

/**
 * Update the player position when the scroll position changes.
 */
public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    /**
     * Its direct parent's scrollY is taken as the visible top edge.
     */
    public final ViewGroup adView;
    public final PlayerController adContainer;

    public ScrollChangeListener(ViewGroup adView, PlayerController adContainer) {
        this.adView = adView;
        this.adContainer = adContainer;
    }

    @SuppressLint("ResourceType")
    @Override
    public final void onScrollChanged() {
        ViewGroup adView = this.adView;

        // Return if the ad view has no parent or the container is missing or hidden.
        ViewGroup parent;
        ViewGroup container;
        try {
            // A parent or container that is not a ViewGroup throws ClassCastException, which is
            // logged and ends the call.
            parent = (ViewGroup) adView.getParent();
            container = (ViewGroup) adView.findViewById(R.string.dioAdContainerLayout);
        } catch (Exception e) {
            Log.e("InterScrollListener", "Failed to get AD view.");

            return;
        }
        if (parent == null || container == null || container.getVisibility() != View.VISIBLE) {
            return;
        }

        int scrollY = parent.getScrollY();

        // Sum the top offsets from the container up to the ad view
        int offsetY = (int) adView.getY();
        try {
            parent = container;

            // Adds each view's top up to adView; a chain that ends before adView throws and keeps
            // the partial sum.
            while (parent != adView) {
                offsetY += parent.getTop();
                parent = (ViewGroup) parent.getParent();
            }
        } catch (Exception e) {
            // Keep the offset summed so far
        }

        // Update the position.
        PlayerController adContainer = this.adContainer;
        if (adContainer.isAttached()) {
            // Example: scrollY 500 and offsetY 300 give the container 200, putting its top at 300
            // + 200 = 500, the parent's visible top; the player view gets max(-200, 0) = 0.
            container.setTranslationY(scrollY - offsetY);
            View container2 = adContainer.getPlayerView();
            float adjustedPosition = Math.max(offsetY - scrollY, 0.0f);
            container2.setTranslationY(adjustedPosition);

            // HtmlAd content is redrawn after the move; a failure is only printed.
            if (adContainer instanceof HtmlAd) {
                try {
                    ViewGroup motionVideoContainer = (ViewGroup) container.getChildAt(0);
                    motionVideoContainer.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            View container2 = adContainer.getPlayerView();
            // Detached case: the player view moves down by the amount scrolled past the container,
            // never up.
            container2.setTranslationY(Math.max(scrollY - offsetY, 0.0f));
        }
    }
}
