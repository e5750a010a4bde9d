// Generated code from Butter Knife. Do not modify!
package it.ixnenex.tdownloader;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import it.appideas.totaldownloader.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds views from MainRouterActivity's window into its fields and clears them on unbind. target
 * stays set until unbind, which also marks the bindings as cleared.
 */
public class MainRouterActivity_ViewBinding implements Unbinder {
  private MainRouterActivity target;

  @UiThread
  public MainRouterActivity_ViewBinding(MainRouterActivity target) {
    // This form looks views up under the window's decor view, so the activity's content must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainRouterActivity_ViewBinding(MainRouterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // string names the field in that error.
    target.clPlayListRootContainer = Utils.findRequiredViewAsType(source, R.id.clPlayListRootContainer, "field 'clPlayListRootContainer'", FrameLayout.class);
    target.flReferralRootContainer = Utils.findRequiredViewAsType(source, R.id.flReferralRootContainer, "field 'flReferralRootContainer'", FrameLayout.class);
    target.flRootContainer = Utils.findRequiredViewAsType(source, R.id.flRootContainer, "field 'flRootContainer'", FrameLayout.class);
    target.llLoadingInitStatus = Utils.findRequiredViewAsType(source, R.id.llLoadingInitStatus, "field 'llLoadingInitStatus'", LinearLayout.class);
    target.rlAdvBanner = Utils.findRequiredViewAsType(source, R.id.rlAdvBanner, "field 'rlAdvBanner'", RelativeLayout.class);
    // statusView is bound as a plain View, with no type check.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainRouterActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes that check hold for any later call.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.clPlayListRootContainer = null;
    target.flReferralRootContainer = null;
    target.flRootContainer = null;
    target.llLoadingInitStatus = null;
    target.rlAdvBanner = null;
    target.statusView = null;
  }
}
