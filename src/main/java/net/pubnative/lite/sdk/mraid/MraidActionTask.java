/*
 * Holds an untyped target so that one Runnable class can carry three different MRAID calls. The
 * kind fixed at construction picks which call runs and what type the target is cast to.
 */
package net.pubnative.lite.sdk.mraid;

// Runs the MRAID action selected by kind on the given target.
public final class MraidActionTask implements Runnable {
    public final int kind;
    public final Object target;

    public MraidActionTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((MRAIDView) this.target).close();
                return;
            case 1:
                MRAIDView.g((MRAIDView) this.target);
                return;
            // Every kind other than 0 and 1 lands here.
            default:
                MRAIDView.MRAIDWebViewClient.a((MRAIDView.MRAIDWebViewClient) this.target);
                return;
        }
    }
}
