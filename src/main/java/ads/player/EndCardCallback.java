/*
 * Ready callback for an end card's layout. Once the layout is ready, it marks the hosting
 * activity's web view as ready and lets the back key close the card.
 */
package ads.player;

import android.view.View;

import ads.core.AdActivityCallbacks;

public final class EndCardCallback extends AdLayoutHelper.ReadyCallback {
    public final EndCard endCard;

    public EndCardCallback(EndCard endCard) {
        this.endCard = endCard;
    }

    @Override
    public final void onReady() {
        AdActivityCallbacks activity = endCard.activity;
        // Nothing happens while the card has no activity, and the web view gets no key listener
        // when it is null.
        if (activity == null)
            return;

        activity.webViewReady = true;
        View view = endCard.webView;
        if (view != null) {
            view.setOnKeyListener(new BackKeyListener(this));
        }
    }
}
