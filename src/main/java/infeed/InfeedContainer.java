/*
 * Places one ad unit's infeed ad inside a host container. show takes the ad from the AdManager
 * placement and waits until the container is attached, either at once or through AttachListener.
 * It then looks for an enclosing RecyclerView and registers an InterScrollListener, or else looks
 * for an enclosing WebView and registers a ScrollChangeListener. Finally it calls addAdView, which
 * sizes the ad to the scrolling host, makes it the container's only child and sets up fling
 * capping. recyclerView, webView and adView are shared state filled in along this path.
 */
package infeed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brandio.ads.exceptions.AdViewException;
import com.brandio.ads.exceptions.DioSdkException;
import com.brandio.ads.exceptions.DioSdkInternalException;

import ads.html.PlayerController;
import app.ads5.InterScrollListener;
import app.ads5.ScrollChangeListener;
import device.ScreenMetrics;
import sdk.AdManager;
import sdk.AdSdk;

public final class InfeedContainer {

  /**
   * Taken from the placement in show. addAdView dereferences it, so it must be set before that
   * call.
   */
  public PlayerController infeedAd;
  public View adView;
  public final String adUnitId;
  public final Context context;
  public final AdManager adManager;
  /**
   * Last viewability progress written by FlingListener; the fling cap applies only while this is
   * above zero.
   */
  public int scrollPosition = 0;

  public WebView webView;
  public RecyclerView recyclerView;

  public InfeedContainer(@NonNull final Activity context,
      @NonNull final AdManager adManager, @NonNull final String adUnitId) {
    this.context = context;
    this.adUnitId = adUnitId;
    this.adManager = adManager;
  }

  public final void attachToRecyclerView(ViewGroup container) {
    int nextItemPos;
    ViewGroup viewGroup;
    try {
      final ViewGroup parent = (ViewGroup) container.getParent();
      // the direct child of the RecyclerView that holds the container
      viewGroup = container;
      for (container = parent; !(container instanceof RecyclerView); container =
          (ViewGroup) container.getParent()) {
        viewGroup = container;
        // A null ancestor fails the instanceof test, so the walk ends here rather than in the loop
        // condition.
        if (container == null) {
          Log.i("InterscrollerContainer",
              "Cannot get parent View, reveal option is not available for Interscroller ad.");
          return;
        }
      }

      final RecyclerView recyclerView1 = (RecyclerView) container;
      // Set before the position check, so it stays set even on the -1 return, and show then skips
      // the WebView path.
      this.recyclerView = recyclerView1;
      // Example: a container inside a FrameLayout inside the RecyclerView leaves viewGroup as that
      // FrameLayout, and its layout position is used. A result of -1 means the RecyclerView
      // reports no position for it.
      nextItemPos = this.recyclerView.getChildLayoutPosition(viewGroup);
      if (nextItemPos == -1) {
        Log.i("InterscrollerContainer",
            "Cannot get parent View, reveal option is not available for Interscroller ad.");
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.i("InterscrollerContainer",
          "Cannot get parent View, reveal option is not available for Interscroller ad.");
      return;
    }

    final RecyclerView recyclerView = this.recyclerView;
    // The scroll listener gets the ad, a top offset of zero and the layout position of the ad's
    // row.
    final InterScrollListener interscrollerListener = new InterScrollListener();
    interscrollerListener.adContainer = this.infeedAd;
    int topOffset = 0;
    interscrollerListener.topOffset = topOffset;
    final int adContainersCount2 = nextItemPos;
    interscrollerListener.visibleAdPosition = adContainersCount2;
    recyclerView.addOnScrollListener(interscrollerListener);
  }

  public final void attachWebViewListener(ViewGroup container) {
    ViewGroup container2;
    try {
      // The same upward walk, but stopping at a WebView. container2 trails one step behind and
      // ends as the WebView's direct child, which the scroll listener receives.
      ViewGroup parent = (ViewGroup) container.getParent();
      while (true) {
        container2 = container;
        container = parent;
        if (container instanceof WebView) {
          webView = (WebView) container;
          break;
        } else if (container == null) {
          Log.i("InterscrollerContainer",
              "Cannot get parent View, reveal option is not available for Interscroller ad.");
          return;
        } else {
          parent = (ViewGroup) container.getParent();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.i("InterscrollerContainer",
          "Cannot get parent View, reveal option is not available for Interscroller ad.");
      return;
    }

    this.webView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangeListener(container2, infeedAd));

    // A WebView that has not been laid out reports height 0. The one-shot layout listener copies
    // its first non-zero height onto adView, which addAdView assigns, and then removes itself.
    if (this.webView.getHeight() == 0) {
      this.webView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
          if (v.getHeight() != 0) {
            ViewGroup.LayoutParams p = adView.getLayoutParams();
            p.height = v.getHeight();
            adView.setLayoutParams(p);
            webView.removeOnLayoutChangeListener(this);
          }
        }
      });
    }
  }

  /**
   * Placement lookup errors are logged and leave infeedAd as it was. Nothing is shown unless the
   * ad exists and canShow passes.
   */
  public final void show(final RelativeLayout viewGroup) {
    try {
      final AdManager adManager = this.adManager;
      this.infeedAd =
          (PlayerController) adManager.getPlacement(adUnitId).request.ad;
    } catch (DioSdkException e) {
      Log.i("com.brandio.ads.ads", e.getLocalizedMessage());
    }

    if (this.infeedAd != null && this.infeedAd.canShow(this.context)) {
      if (ViewCompat.isAttachedToWindow(viewGroup)) {
        this.attachToRecyclerView(viewGroup);
        if (this.recyclerView == null) {
          attachWebViewListener(viewGroup);
        }

        addAdView(viewGroup);
      } else {
        // finish the setup once the container is attached
        viewGroup.addOnAttachStateChangeListener(
            new AttachListener(this, viewGroup));
      }
    }
  }

  public final void addAdView(final ViewGroup viewGroup) {
    int height;
    int width;

    AdSdk adSdk = AdSdk.getInstance();
    ScreenMetrics sdkAdSize = adSdk.screenMetrics;
    ScreenMetrics adSize = sdkAdSize;

    // Height comes from the RecyclerView, then the WebView, then the screen. For example, a
    // RecyclerView 1800 px tall gives the ad a height of 1800, while hosts of height 0 fall back
    // to ScreenMetrics.
    if (this.recyclerView != null && this.recyclerView.getHeight() != 0) {
      height = this.recyclerView.getHeight();
    } else if (this.webView != null && this.webView.getHeight() != 0) {
      height = this.webView.getHeight();
    } else {
      height = adSize.getHeight();
    }

    try {
      // Only an unlocked ad is initialised and given this height; a locked ad is not resized here.
      if (!this.infeedAd.isLocked()) {
        this.infeedAd.init(this.context);
        this.infeedAd.setHeight(height);
      }

      // If getView throws, adView keeps its previous value, which may be non-null.
      this.adView = this.infeedAd.getView();
    } catch (AdViewException e) {
      Log.e(InfeedContainer.class.getSimpleName(), "Failed to create Ad View");
    } catch (DioSdkInternalException e) {
      e.printStackTrace();
    }

    if (this.adView == null){
      return;
    }

    width = adSize.getWidth();
    RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(width, height);
    this.adView.setLayoutParams(adViewLayoutParams);

    // A View can have only one parent, and addView throws if the child still has one, so the view
    // is detached first.
    ViewGroup parent = (ViewGroup) this.adView.getParent();
    if (parent != null) {
      parent.removeView(this.adView);
    }

    if (viewGroup.getChildCount() > 0) {
      viewGroup.removeAllViews();
    }
    viewGroup.addView(this.adView, 0);

    // Fling capping applies only inside a RecyclerView, only before the ad is shown, and only when
    // the ad reports a positive threshold.
    if (this.recyclerView != null) {
      // Already shown: remove the fling handling
      if (this.infeedAd.shown) {
        this.recyclerView.setOnFlingListener(null);
      } else {
        int flingThreshold = this.infeedAd.getFlingThreshold();
        if (flingThreshold > 0) {
          this.infeedAd.getViewabilityTimer().addListener(new FlingListener(this, this.recyclerView, flingThreshold));
        }
      }
    }
  }
}
