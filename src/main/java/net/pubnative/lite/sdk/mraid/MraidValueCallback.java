/*
 * Forwards each value it receives, cast to String, to a static MRAIDView handler.
 */
package net.pubnative.lite.sdk.mraid;

import android.webkit.ValueCallback;

public final class MraidValueCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        MRAIDView.d((String) obj);
    }
}
