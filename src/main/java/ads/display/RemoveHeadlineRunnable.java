/*
 * End action of the headline slide-out in VideoCompletionCallback: it detaches the video
 * headline's cover from its parent, or does nothing when the cover has no parent, so a second run
 * has no effect.
 */
package ads.display;

import android.view.ViewGroup;

public final class RemoveHeadlineRunnable implements Runnable {
    public final VideoCompletionCallback completionCallback;

    public RemoveHeadlineRunnable(VideoCompletionCallback completionCallback) {
        this.completionCallback = completionCallback;
    }

    @Override
    public final void run() {
        if (completionCallback.ad.coverLayout.getParent() != null) {
            ViewGroup parent = (ViewGroup) completionCallback.ad.coverLayout.getParent();
            parent.removeView(completionCallback.ad.coverLayout);
        }
    }
}
