package it.ixnenex.tdownloader.browser;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import binding.ViewBinder;
import it.appideas.totaldownloader.R.ViewIds;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController_ViewBinding;
import it.ixnenex.tdownloader.view.widget.LocationBar;
import it.ixnenex.tdownloader.view.widget.TabDrawerLayout;
import it.ixnenex.tdownloader.view.widget.TintedImageButton;
import it.ixnenex.tdownloader.view.widget.Toolbar;
import it.ixnenex.tdownloader.view.widget.ToolbarProgressBar;

/**
 * Binds the browser screen's views onto the controller's fields. The base binding sets up the
 * inherited fields, and unbind() here clears only the fields this class sets.
 */
public class BrowserViewController_ViewBinding extends BaseMasterSectionMenuViewController_ViewBinding {
  /**
   * Holds the bound controller until unbind() runs. A null value means the bindings are already
   * cleared.
   */
  public BrowserViewController target;

  /**
   * Runs on the UI thread. Every lookup uses source, so source must be the inflated layout that
   * holds all of these ids.
   */
  @UiThread
  public BrowserViewController_ViewBinding(BrowserViewController target, View source) {
    // The base class binds its own fields first, so they are ready before any field below is
    // assigned.
    super(target, source);

    // Kept so unbind() can clear the same controller later.
    this.target = target;

    // The text passed with each id names the controller field that receives the view.
    target.rlContainerWebviews = ViewBinder.findRequiredViewAsType(source, ViewIds.rl_container_webviews, "field 'rlContainerWebviews'", FrameLayout.class);
    target.omniboxResultsContainer = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.omnibox_results_container, "field 'omniboxResultsContainer'"), ViewIds.omnibox_results_container, "field 'omniboxResultsContainer'", FrameLayout.class);
    target.toolbarShadow = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.toolbar_shadow, "field 'toolbarShadow'"), ViewIds.toolbar_shadow, "field 'toolbarShadow'", ImageView.class);
    target.homeButton = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.home_button, "field 'homeButton'"), ViewIds.home_button, "field 'homeButton'", ImageButton.class);
    target.tabSwitcherButton = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.tab_switcher_button, "field 'tabSwitcherButton'"), ViewIds.tab_switcher_button, "field 'tabSwitcherButton'", ImageButton.class);
    target.menuButton = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.menu_button, "field 'menuButton'"), ViewIds.menu_button, "field 'menuButton'", ImageButton.class);
    target.toolbarButtons = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.toolbar_buttons, "field 'toolbarButtons'"), ViewIds.toolbar_buttons, "field 'toolbarButtons'", LinearLayout.class);
    target.navigationButton = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.navigation_button, "field 'navigationButton'"), ViewIds.navigation_button, "field 'navigationButton'", ImageView.class);
    target.deleteButton = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.delete_button, "field 'deleteButton'"), ViewIds.delete_button, "field 'deleteButton'", TintedImageButton.class);
    target.urlActionContainer = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.url_action_container, "field 'urlActionContainer'"), ViewIds.url_action_container, "field 'urlActionContainer'", FrameLayout.class);
    target.locationBar = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.location_bar, "field 'locationBar'"), ViewIds.location_bar, "field 'locationBar'", LocationBar.class);
    target.progress = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.progress, "field 'progress'"), ViewIds.progress, "field 'progress'", ToolbarProgressBar.class);
    target.mToolbar = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.browser_toolbar, "field 'mToolbar'"), ViewIds.browser_toolbar, "field 'mToolbar'", Toolbar.class);
    target.controlContainer = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.control_container, "field 'controlContainer'"), ViewIds.control_container, "field 'controlContainer'", FrameLayout.class);
    // Unlike the other lookups, this id comes from a library's R class rather than ViewIds. The
    // layout's content view must carry that same id.
    target.content = ViewBinder.castView(ViewBinder.findRequiredView(source, com.applovin.sdk.R.id.content, "field 'content'"), com.applovin.sdk.R.id.content, "field 'content'", RelativeLayout.class);
    target.tabThumbRecyclerView = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.tab_thumb_recycler_View, "field 'tabThumbRecyclerView'"), ViewIds.tab_thumb_recycler_View, "field 'tabThumbRecyclerView'", RecyclerView.class);
    target.tabAddFab = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.tab_add_fab, "field 'tabAddFab'"), ViewIds.tab_add_fab, "field 'tabAddFab'", FloatingActionButton.class);
    target.tabThumbContainer = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.tab_thumb_container, "field 'tabThumbContainer'"), ViewIds.tab_thumb_container, "field 'tabThumbContainer'", FrameLayout.class);
    target.rlNavigationDrawer = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.rl_navigation_drawer, "field 'rlNavigationDrawer'"), ViewIds.rl_navigation_drawer, "field 'rlNavigationDrawer'", TabDrawerLayout.class);
    target.rootChild = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.root_child, "field 'rootChild'"), ViewIds.root_child, "field 'rootChild'", FrameLayout.class);
    target.rlVideoFull = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.rl_video_full, "field 'rlVideoFull'"), ViewIds.rl_video_full, "field 'rlVideoFull'", FrameLayout.class);
    target.root = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.root, "field 'root'"), ViewIds.root, "field 'root'", FrameLayout.class);
    target.rvMenuApp = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.rv_menu_app, "field 'rvMenuApp'"), ViewIds.rv_menu_app, "field 'rvMenuApp'", RecyclerView.class);
    target.tvVideoFoundTitle = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.tv_video_found_title, "field 'tvVideoFoundTitle'"), ViewIds.tv_video_found_title, "field 'tvVideoFoundTitle'", TextView.class);
    target.tvVideoFoundContent = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.tv_video_found_content, "field 'tvVideoFoundContent'"), ViewIds.tv_video_found_content, "field 'tvVideoFoundContent'", TextView.class);
    target.ivCancelDownload = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.iv_cancel_download, "field 'ivCancelDownload'"), ViewIds.iv_cancel_download, "field 'ivCancelDownload'", AppCompatImageButton.class);
    target.ivStartDownload = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.iv_start_download, "field 'ivStartDownload'"), ViewIds.iv_start_download, "field 'ivStartDownload'", AppCompatImageButton.class);
    target.rlVideoFound = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.rl_video_found, "field 'rlVideoFound'"), ViewIds.rl_video_found, "field 'rlVideoFound'", CardView.class);
    target.rlErrorLoadingPage = ViewBinder.castView(ViewBinder.findRequiredView(source, ViewIds.fl_error_loading_page, "field 'rlErrorLoadingPage'"), ViewIds.fl_error_loading_page, "field 'rlErrorLoadingPage'", RelativeLayout.class);
  }

  /**
   * Clears every field set by the constructor, then lets the base class clear its own. It can be
   * called only once.
   */
  @Override
  public final void unbind() {
    BrowserViewController target = this.target;
    // A second call fails here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeat call hits the check above even if
    // one of the steps below throws.
    this.target = null;

    target.rlContainerWebviews = null;
    target.omniboxResultsContainer = null;
    target.toolbarShadow = null;
    target.homeButton = null;
    target.tabSwitcherButton = null;
    target.menuButton = null;
    target.toolbarButtons = null;
    target.navigationButton = null;
    target.deleteButton = null;
    target.urlActionContainer = null;
    target.locationBar = null;
    target.progress = null;
    target.mToolbar = null;
    target.controlContainer = null;
    target.content = null;
    target.tabThumbRecyclerView = null;
    target.tabAddFab = null;
    target.tabThumbContainer = null;
    target.rlNavigationDrawer = null;
    target.rootChild = null;
    target.rlVideoFull = null;
    target.root = null;
    target.rvMenuApp = null;
    target.tvVideoFoundTitle = null;
    target.tvVideoFoundContent = null;
    target.ivCancelDownload = null;
    target.ivStartDownload = null;
    target.rlVideoFound = null;
    target.rlErrorLoadingPage = null;

    // The base class is cleared last, mirroring the constructor, where it was bound first.
    super.unbind();
  }
}
