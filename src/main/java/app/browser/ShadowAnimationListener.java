/*
 * Finishes an animated tab switch once the shadow slide stops. It redraws the outgoing WebView,
 * detaches the old tab, attaches the new one behind the shadow view and hands removal of the
 * shadow to a ShadowHideTask. That task is stored as the manager's pendingRunnable so that a later
 * switch can run it early. It runs at once after a cancel and 50 ms later after a normal end.
 */
package app.browser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.FrameLayout;

import app.ui.views.RestrictedWebView;

/**
 * A shadow animation listener to do proper cleanup when animation returns
 */
public final class ShadowAnimationListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final RestrictedWebView oldWebView, newWebView;
    public final WebTab oldTab, newTab;
    public final Runnable finished;

    public final TabManager tabManager;

    public ShadowAnimationListener(TabManager tabManager,
                                   RestrictedWebView oldWebView, WebTab oldTab,
                                   RestrictedWebView newWebView, WebTab newTab,
                                   Runnable theFinishedRunnable) {
        this.tabManager = tabManager;
        this.oldWebView    = oldWebView;
        this.oldTab        = oldTab;
        this.newWebView    = newWebView;
        this.newTab        = newTab;
        this.finished      = theFinishedRunnable;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Only recorded here; the end callback that follows reads it to skip the 50 ms delay.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (null != oldWebView) {
            oldWebView.invalidationBlocked = false;
            oldWebView.invalidate();
        }

        TabManager manager = tabManager;
        WebTab tab = oldTab;
        tab.listener = null;
        tab.detachWebView(true);

        // The new WebView stays invalidation-blocked once it is attached. The shadow is brought in
        // front of it, so the snapshot still covers it until ShadowHideTask unblocks it.
        newWebView.invalidationBlocked = true;
        FrameLayout container = manager.container;
        newTab.attachTo(container);

        manager.shadowView.bringToFront();

        ShadowHideTask hideTask = new ShadowHideTask(this);
        manager.pendingRunnable = hideTask;
        if (cancelled) {
            hideTask.run();
        } else {
            manager.container.postDelayed(hideTask, 50);
        }

    }

}
