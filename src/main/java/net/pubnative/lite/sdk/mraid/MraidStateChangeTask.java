/*
 * Runnable that, when run, fires the view's state-change event for kind 0, or hands the view to a
 * static MRAIDView hook for any other kind.
 */
package net.pubnative.lite.sdk.mraid;

public final class MraidStateChangeTask implements Runnable {
    public final int kind;
    public final MRAIDView view;

    public MraidStateChangeTask(MRAIDView mraidView, int i) {
        this.kind = i;
        this.view = mraidView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.view.fireStateChangeEvent();
                return;
            default:
                MRAIDView.c(this.view);
                return;
        }
    }
}
