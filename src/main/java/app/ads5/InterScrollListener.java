/*
 * Keeps an ad's inner container and player view in place while a RecyclerView scrolls. On each
 * scroll it finds the item view at visibleAdPosition and sums the container's vertical offset down
 * through that item. It then sets translations from that offset relative to topOffset. The three
 * public fields are shared state that the caller sets before scrolling starts, and adContainer
 * must be non-null once the ad item is visible. When the controller is attached, both the
 * container and the player view move; otherwise only the player view moves.
 */
package app.ads5;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ads.html.HtmlAd;
import ads.html.PlayerController;
import it.appideas.totaldownloader.R;

public final class InterScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Dereferenced without a null check whenever the ad item is laid out and visible.
     */
    public PlayerController adContainer;
    /**
     * Adapter position of the ad item whose view is tracked.
     */
    public int visibleAdPosition;
    /**
     * Screen line the container is held at; with topOffset 100 and offsetY 300, the attached
     * branch gives the container -200 and the player view 200.
     */
    public int topOffset;

    @SuppressLint("ResourceType")
    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        ViewGroup adView;
        try {
            // findViewByPosition returns null when the item is not laid out, which skips the
            // update; a missing layout manager or a non-ViewGroup item throws and is logged.
            adView = (ViewGroup) recyclerView.getLayoutManager().findViewByPosition(visibleAdPosition);
        } catch (Exception e) {
            Log.e("InterScrollListener", "Failed to get AD view.");

            adView = null;
        }

        // A hidden or absent item view leaves the previous translations in place.
        if (adView != null && adView.getVisibility() == View.VISIBLE) {
            View containerView = adView.findViewById(R.string.dioAdContainerLayout);
            if (containerView == null) {
                Log.e("InterScrollListener", "Failed to get AD view.");

                return;
            }

            // Sum the top offsets from the container up to the ad view
            int offsetY = adView.getTop();
            try {
                ViewGroup parent = (ViewGroup) containerView;

                // Each step adds a view's top relative to its parent, so offsetY ends as the
                // container's top in RecyclerView coordinates; if the chain ends before adView,
                // the null or failed cast throws and the partial sum is kept.
                while (parent != adView) {
                    offsetY += parent.getTop();
                    parent = (ViewGroup) parent.getParent();
                }
            } catch (Exception e) {
                // Keep the offset summed so far
            }

            PlayerController adContainer = this.adContainer;
            if (adContainer.isAttached()) {
                // The container's on-screen top becomes offsetY plus this translation, which
                // equals topOffset, so it stays fixed while the item scrolls.
                float containerPosition = -offsetY + topOffset;
                containerView.setTranslationY(containerPosition);

                View container2 = adContainer.getPlayerView();

                float container2Position = offsetY - topOffset;
                // Clamped so the player view is never moved above its laid-out position.
                float adjustedPosition = Math.max(container2Position, 0.0f);

                container2.setTranslationY(adjustedPosition);

                ViewGroup container = (ViewGroup) containerView;
                // HtmlAd content is redrawn after the move; a missing or non-ViewGroup first child
                // is only printed.
                if (adContainer instanceof HtmlAd) {
                    try {
                        ViewGroup motionVideoContainer = (ViewGroup) container.getChildAt(0);
                        motionVideoContainer.invalidate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Detached case: only the player view moves, with the opposite sign, and is again
                // clamped at zero.
                View container2 = adContainer.getPlayerView();

                float container2Position = -offsetY + topOffset;
                float adjustedPosition = Math.max(container2Position, 0.0f);

                container2.setTranslationY(adjustedPosition);
            }
        }
    }
}
