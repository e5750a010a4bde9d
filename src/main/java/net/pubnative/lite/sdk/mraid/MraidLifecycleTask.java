/*
 * Runnable that holds a single MRAIDView and, when run, passes it to one of two static MRAID
 * hooks. Kind 0 uses the web view client's hook and every other kind uses MRAIDView's own.
 */
package net.pubnative.lite.sdk.mraid;

public final class MraidLifecycleTask implements Runnable {
    public final int kind;
    public final MRAIDView view;

    public MraidLifecycleTask(MRAIDView mraidView, int i) {
        this.kind = i;
        this.view = mraidView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MRAIDView.MRAIDWebViewClient.b(this.view);
                return;
            default:
                MRAIDView.e(this.view);
                return;
        }
    }
}
