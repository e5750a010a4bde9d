/*
 * Wraps one of two static MRAID callbacks as a Runnable. Kind 0 casts the target to
 * MRAIDWebViewClient and any other kind casts it to MRAIDInterstitial, so a target of the wrong
 * type throws ClassCastException.
 */
package net.pubnative.lite.sdk.mraid;

public final class MraidCallbackTask implements Runnable {
    public final int kind;
    public final Object target;

    public MraidCallbackTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MRAIDView.MRAIDWebViewClient.c((MRAIDView.MRAIDWebViewClient) this.target);
                return;
            default:
                MRAIDInterstitial.i((MRAIDInterstitial) this.target);
                return;
        }
    }
}
