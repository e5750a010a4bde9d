/*
 * Consumes the Back key press on an MRAID ad's WebView by hiding the ad, setting its state to
 * "hidden" and dismissing it.
 */
package ads.display;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {
    public final ShowCallback showCallback;

    public BackKeyListener(ShowCallback showCallback1) {
        this.showCallback = showCallback1;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of Back is handled. Key-up and other keys return false and pass
        // through.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }

        this.showCallback.mraidAd.setVisible(false);
        this.showCallback.mraidAd.setState("hidden");
        this.showCallback.mraidAd.dismiss();
        return true;
    }
}
