/*
 * Finishes InfeedContainer's deferred setup once the ad container is attached to a window. It
 * hooks scrolling to an enclosing RecyclerView, or to a WebView when none is found, adds the ad
 * view, and then unregisters itself.
 */
package infeed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class AttachListener implements View.OnAttachStateChangeListener {
  public final ViewGroup container;
  public final InfeedContainer owner;

  public AttachListener(InfeedContainer owner, RelativeLayout container) {
    this.owner = owner;
    this.container = container;
  }

  @Override
  public void onViewAttachedToWindow(final View view) {
    final InfeedContainer owner = this.owner;
    ViewGroup view1 = this.container;
    owner.attachToRecyclerView(view1);
    if (owner.recyclerView == null) {
      owner.attachWebViewListener(view1);
    }

    view1 = this.container;
    owner.addAdView(view1);
    // Unregistering makes the setup run only once, so a later re-attach does not stack more scroll
    // listeners.
    this.container.removeOnAttachStateChangeListener(this);
  }

  @Override
  public void onViewDetachedFromWindow(final View view) {
  }
}
