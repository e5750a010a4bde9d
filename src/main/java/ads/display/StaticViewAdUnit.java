/*
 * Web headline ad shown as a static view: getView hands out the player's view, initLayout sets
 * nothing up, and screen capture runs the base capture 2000 ms later on the calling thread's
 * Looper.
 */
package ads.display;

import android.os.Handler;
import android.view.View;

import org.json.JSONObject;

public final class StaticViewAdUnit extends WebHeadlineAd {
    public StaticViewAdUnit(String placementId, JSONObject adData, JSONObject options) {
        super(placementId, adData, options);
    }

    @Override
    public final void captureScreen(AdUnit.AdCallback callback) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StaticViewAdUnit.super.captureScreen(callback);
            }
        }, 2000);
    }

    @Override
    public final View getView() {
        return player.view;
    }

    @Override
    public final void initLayout() {

    }
}
