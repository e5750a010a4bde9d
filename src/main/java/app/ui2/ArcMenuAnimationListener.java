/*
 * Listens to an ArcLayout animation, clearing the layout's expanded flag when it starts. When
 * clearOnEnd is set, it removes every child's animation once the animation ends and marks the
 * layout expanded again.
 */
package app.ui2;

import android.view.animation.Animation;

import it.ixnenex.tdownloader.arcmenu.ArcLayout;

public final class ArcMenuAnimationListener implements Animation.AnimationListener {
    public final ArcLayout arcLayout;
    public final boolean clearOnEnd;

    public ArcMenuAnimationListener(ArcLayout arcLayout, boolean clearOnEnd) {
        this.arcLayout = arcLayout;
        this.clearOnEnd = clearOnEnd;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        arcLayout.expanded = false;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (clearOnEnd) {
            // Posting with zero delay runs the cleanup on a later pass of the view's message
            // queue, after this end callback has returned.
            arcLayout.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    final ArcLayout layout = arcLayout;
                    final int count = layout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        layout.getChildAt(i).clearAnimation();
                    }
                    // Restores the flag cleared in onAnimationStart and lays the children out
                    // again now that their animations are gone.
                    layout.expanded = true;
                    layout.requestLayout();
                }
            }, 0);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Not implemented
    }
}
