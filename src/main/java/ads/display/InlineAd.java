/*
 * Inline ad that reuses WebHeadlineAd, returns the inherited holder's view, needs no extra layout,
 * and postpones screen capture by two seconds.
 */
package ads.display;

import android.os.Handler;
import android.view.View;

import org.json.JSONObject;

public final class InlineAd extends WebHeadlineAd {

    @Override
    public final void captureScreen(final BaseAd.ScreenCaptureCallback screenCaptureCallback) {
        // capture two seconds later so the content has time to render
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                InlineAd.super.captureScreen(screenCaptureCallback);
            }
        }, 2000L);
    }

    public InlineAd(String str, JSONObject jSONObject, JSONObject jSONObject2) {
        super(str, jSONObject, jSONObject2);
    }

    @Override
    public final View getView() {
        return viewHolder.view;
    }

    @Override
    public final void initLayout() {
    }
}
