/*
 * Finds the browser screen's views inside an inflated layout with Butter Knife's Utils helpers and
 * stores each one in a field of a BrowserViewController. unbind() clears those fields again. The
 * constructor and unbind mirror each other. The superclass binds and releases its own views, and
 * this class handles the 29 browser-specific ones. The target reference kept here shows whether
 * the bindings are still live. Every lookup throws an exception naming the field if the id is
 * missing or the view has another class, so the layout and the field types must stay in step.
 */
package it.ixnenex.tdownloader.browser;

import it.appideas.totaldownloader.R;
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

import butterknife.internal.Utils;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController_ViewBinding;
import it.ixnenex.tdownloader.view.widget.LocationBar;
import it.ixnenex.tdownloader.view.widget.TabDrawerLayout;
import it.ixnenex.tdownloader.view.widget.TintedImageButton;
import it.ixnenex.tdownloader.view.widget.Toolbar;
import it.ixnenex.tdownloader.view.widget.ToolbarProgressBar;

/**
 * Extends the base binding, so a single instance fills both the shared base fields and the browser
 * fields of the same controller.
 */
public class BrowserViewController_ViewBinding extends BaseMasterSectionMenuViewController_ViewBinding {
  /**
   * This is the controller whose fields are filled. It is set in the constructor and set to null
   * by unbind, so a null value means the bindings were already cleared.
   */
  public BrowserViewController target;

  /**
   * Every lookup searches below the given source view, so source must be the inflated root that
   * contains every id used here. The annotation marks this as UI-thread work, like any other view
   * access.
   */
  @UiThread
  public BrowserViewController_ViewBinding(BrowserViewController target, View source) {
    // The superclass binds its fields first. If it throws, construction stops before any browser
    // field is assigned.
    super(target, source);

    // This is stored before the lookups run. If a lookup below throws, the fields after it stay
    // unassigned on the target.
    this.target = target;

    // findRequiredViewAsType finds and casts in one call, while the other lines nest the two
    // steps, find first and then cast. Either way, a missing id or a view of another class ends
    // construction with an exception that quotes the field description.
    target.rlContainerWebviews = Utils.findRequiredViewAsType(source, R.id.rl_container_webviews, "field 'rlContainerWebviews'", FrameLayout.class);
    target.omniboxResultsContainer = Utils.castView(Utils.findRequiredView(source, R.id.omnibox_results_container, "field 'omniboxResultsContainer'"), R.id.omnibox_results_container, "field 'omniboxResultsContainer'", FrameLayout.class);
    target.toolbarShadow = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'"), R.id.toolbar_shadow, "field 'toolbarShadow'", ImageView.class);
    target.homeButton = Utils.castView(Utils.findRequiredView(source, R.id.home_button, "field 'homeButton'"), R.id.home_button, "field 'homeButton'", ImageButton.class);
    target.tabSwitcherButton = Utils.castView(Utils.findRequiredView(source, R.id.tab_switcher_button, "field 'tabSwitcherButton'"), R.id.tab_switcher_button, "field 'tabSwitcherButton'", ImageButton.class);
    target.menuButton = Utils.castView(Utils.findRequiredView(source, R.id.menu_button, "field 'menuButton'"), R.id.menu_button, "field 'menuButton'", ImageButton.class);
    target.toolbarButtons = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_buttons, "field 'toolbarButtons'"), R.id.toolbar_buttons, "field 'toolbarButtons'", LinearLayout.class);
    target.navigationButton = Utils.castView(Utils.findRequiredView(source, R.id.navigation_button, "field 'navigationButton'"), R.id.navigation_button, "field 'navigationButton'", ImageView.class);
    target.deleteButton = Utils.castView(Utils.findRequiredView(source, R.id.delete_button, "field 'deleteButton'"), R.id.delete_button, "field 'deleteButton'", TintedImageButton.class);
    target.urlActionContainer = Utils.castView(Utils.findRequiredView(source, R.id.url_action_container, "field 'urlActionContainer'"), R.id.url_action_container, "field 'urlActionContainer'", FrameLayout.class);
    // LocationBar, ToolbarProgressBar and Toolbar are the app's own widget classes. The matching
    // layout elements must be of those classes or subclasses, or the cast throws.
    target.locationBar = Utils.castView(Utils.findRequiredView(source, R.id.location_bar, "field 'locationBar'"), R.id.location_bar, "field 'locationBar'", LocationBar.class);
    target.progress = Utils.castView(Utils.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'", ToolbarProgressBar.class);
    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.browser_toolbar, "field 'mToolbar'"), R.id.browser_toolbar, "field 'mToolbar'", Toolbar.class);
    target.controlContainer = Utils.castView(Utils.findRequiredView(source, R.id.control_container, "field 'controlContainer'"), R.id.control_container, "field 'controlContainer'", FrameLayout.class);
    // Unlike the other lookups, this id comes from a library's R class rather than R.id. The
    // layout's content view must carry that same id.
    target.content = Utils.castView(Utils.findRequiredView(source, com.applovin.sdk.R.id.content, "field 'content'"), com.applovin.sdk.R.id.content, "field 'content'", RelativeLayout.class);
    // The id is matched exactly as written, including its capital V, so renaming it in the layout
    // means changing both references here.
    target.tabThumbRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.tab_thumb_recycler_View, "field 'tabThumbRecyclerView'"), R.id.tab_thumb_recycler_View, "field 'tabThumbRecyclerView'", RecyclerView.class);
    target.tabAddFab = Utils.castView(Utils.findRequiredView(source, R.id.tab_add_fab, "field 'tabAddFab'"), R.id.tab_add_fab, "field 'tabAddFab'", FloatingActionButton.class);
    target.tabThumbContainer = Utils.castView(Utils.findRequiredView(source, R.id.tab_thumb_container, "field 'tabThumbContainer'"), R.id.tab_thumb_container, "field 'tabThumbContainer'", FrameLayout.class);
    // The drawer layout bound here is the one the drawer toggle listeners open and close through
    // the controller.
    target.rlNavigationDrawer = Utils.castView(Utils.findRequiredView(source, R.id.rl_navigation_drawer, "field 'rlNavigationDrawer'"), R.id.rl_navigation_drawer, "field 'rlNavigationDrawer'", TabDrawerLayout.class);
    target.rootChild = Utils.castView(Utils.findRequiredView(source, R.id.root_child, "field 'rootChild'"), R.id.root_child, "field 'rootChild'", FrameLayout.class);
    target.rlVideoFull = Utils.castView(Utils.findRequiredView(source, R.id.rl_video_full, "field 'rlVideoFull'"), R.id.rl_video_full, "field 'rlVideoFull'", FrameLayout.class);
    target.root = Utils.castView(Utils.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'", FrameLayout.class);
    target.rvMenuApp = Utils.castView(Utils.findRequiredView(source, R.id.rv_menu_app, "field 'rvMenuApp'"), R.id.rv_menu_app, "field 'rvMenuApp'", RecyclerView.class);
    target.tvVideoFoundTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_video_found_title, "field 'tvVideoFoundTitle'"), R.id.tv_video_found_title, "field 'tvVideoFoundTitle'", TextView.class);
    target.tvVideoFoundContent = Utils.castView(Utils.findRequiredView(source, R.id.tv_video_found_content, "field 'tvVideoFoundContent'"), R.id.tv_video_found_content, "field 'tvVideoFoundContent'", TextView.class);
    // These two buttons are cast to AppCompatImageButton, which is narrower than the ImageButton
    // used for the toolbar buttons, so the layout must use that class for them.
    target.ivCancelDownload = Utils.castView(Utils.findRequiredView(source, R.id.iv_cancel_download, "field 'ivCancelDownload'"), R.id.iv_cancel_download, "field 'ivCancelDownload'", AppCompatImageButton.class);
    target.ivStartDownload = Utils.castView(Utils.findRequiredView(source, R.id.iv_start_download, "field 'ivStartDownload'"), R.id.iv_start_download, "field 'ivStartDownload'", AppCompatImageButton.class);
    target.rlVideoFound = Utils.castView(Utils.findRequiredView(source, R.id.rl_video_found, "field 'rlVideoFound'"), R.id.rl_video_found, "field 'rlVideoFound'", CardView.class);
    // The cast checks only the runtime class, so the element with this id must be a RelativeLayout
    // whatever its id prefix.
    target.rlErrorLoadingPage = Utils.castView(Utils.findRequiredView(source, R.id.fl_error_loading_page, "field 'rlErrorLoadingPage'"), R.id.fl_error_loading_page, "field 'rlErrorLoadingPage'", RelativeLayout.class);
  }

  /**
   * Releases every view reference this class set, so the controller no longer keeps the old view
   * tree reachable, and then lets the superclass release its own.
   */
  @Override
  public final void unbind() {
    BrowserViewController target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even while the rest of this
    // method runs.
    this.target = null;

    // Each field assigned in the constructor needs a matching line in this list, or the controller
    // keeps referencing that view after unbinding.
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

    // Runs last, after this class has released its fields. This mirrors the constructor, where the
    // superclass ran first.
    super.unbind();
  }
}
