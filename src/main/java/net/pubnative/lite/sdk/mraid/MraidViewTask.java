/*
 * Runnable that applies one of two static MRAIDView hooks to the held view. Kind 0 selects one
 * hook and every other kind selects the other.
 */
package net.pubnative.lite.sdk.mraid;

public final class MraidViewTask implements Runnable {
    public final int kind;
    public final MRAIDView view;

    public MraidViewTask(MRAIDView mraidView, int i) {
        this.kind = i;
        this.view = mraidView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MRAIDView.f(this.view);
                return;
            default:
                MRAIDView.h(this.view);
                return;
        }
    }
}
