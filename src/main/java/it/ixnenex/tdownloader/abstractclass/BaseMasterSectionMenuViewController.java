/*
 * Base for controllers that show a section next to a navigation drawer menu, built on Conductor
 * controllers and a shared router. Call setupMenu before onAttach, because onAttach uses
 * menuAdapter. A menu tap goes to menuClickListener, which records the chosen tag and closes the
 * drawer. The switch itself happens later, in drawerListener.onDrawerClosed, which rebuilds the
 * router stack, mostly through showSection. selectedTag, tagChanged and currentTag carry the
 * choice between these steps. While attached, the drawer header follows a billing check and the
 * poll icon follows a survey status stream.
 */
package it.ixnenex.tdownloader.abstractclass;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import activities.ArchiveHostActivity;

import app.billing.BillingManager;
import app.billing.SurveyStatusManager;

import butterknife.BindView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;

import io.reactivex.schedulers.Schedulers;

import app.prefs.AppExecutor;

import helpers.ChainUtils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.advancedsearch.AdvancedSearchViewController;
import it.ixnenex.tdownloader.archive.ArchiveViewController;
import it.ixnenex.tdownloader.archive.DispatchHandler;
import it.ixnenex.tdownloader.browser.BrowserViewController;
import it.ixnenex.tdownloader.model.MenuAppItem;
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewController;
import it.ixnenex.tdownloader.removeadv.RemoveAdvViewController;
import it.ixnenex.tdownloader.settings.SettingsViewController;
import it.ixnenex.tdownloader.transferfiles.TransferFilesViewController;
import it.ixnenex.tdownloader.view.widget.HorizontalEasingChangeHandler;
import it.ixnenex.tdownloader.view.widget.TabDrawerLayout;

import java.util.ArrayList;
import java.util.List;

import listeners.TabSelectListener;

import app.consent.ErrorLogger;

import menu.MenuAppAdapter;

import navigation.RouterUtils;

import io.reactivex.Single;

import io.reactivex.disposables.Disposable;

import app.browser.TabManager;
import app.browser.WebTab;

public abstract class BaseMasterSectionMenuViewController extends BaseController {

    /**
     * Menu rows in display order. Their indexes must match what getTagPosition returns, or the
     * highlighted row will not be the current section.
     */
    public final ArrayList<MenuAppItem> menuItems = new ArrayList<>();
    @BindView(R.id.rl_drawer_container)
    protected RelativeLayout rlDrawerContainer;
    @BindView(R.id.rl_header_drawer)
    protected CardView rlHeaderDrawer;
    //menu
    public RecyclerView menuRecycler;
    public LinearLayoutManager menuLayoutManager;
    public View contentView;
    @BindView(R.id.iv_poll_ready)
    protected AppCompatImageView ivPollReady;
    /**
     * Built in setupToolbar and added as a drawer listener there, next to drawerListener.
     */
    public SectionDrawerToggle drawerToggle;
    public MenuAppAdapter menuAdapter;
    @BindView(R.id.toolbar)
    @Nullable
    protected Toolbar toolbar;
    @BindView(R.id.rl_navigation_drawer)
    @Nullable
    protected DrawerLayout mNavigationDrawer;
    @BindView(R.id.tv_menu_remove_adv)
    protected TextView tvMenuRemoveAdv;
    /**
     * Last chosen section tag. It is set on every tap, after each completed switch, and from saved
     * state.
     */
    public String currentTag;
    /**
     * Opened in onAttach and disposed in onDetach, so the poll icon only reacts while the view is
     * attached.
     */
    public Disposable statusSubscription;
    /**
     * Set only when a tap names a tag other than selectedTag. onDrawerClosed acts only while it is
     * true, then clears it.
     */
    public boolean tagChanged = false;

    /**
     * Empty after a switch, so the next tap on any tag counts as a change.
     */
    public String selectedTag = "";
    public int selectedPosition = 0;
    /**
     * Records the tap and closes the drawer but does not navigate; navigation waits for
     * drawerListener.onDrawerClosed.
     */
    public final TabSelectListener menuClickListener = new TabSelectListener() {
        @Override
        public final void onTagSelected(String tag) {
            currentTag = tag;

            // Tapping the row of the current section leaves tagChanged false, so the drawer just
            // closes.
            if (!tag.equalsIgnoreCase(selectedTag)) {
                tagChanged = true;

                selectedTag = tag;
            }

            if (mNavigationDrawer != null) {
                mNavigationDrawer.closeDrawer(GravityCompat.START);
            }

        }
    };

    public BaseMasterSectionMenuViewController(Bundle args) {
        super(args);
    }

    public BaseMasterSectionMenuViewController() {
    }

    /**
     * Only onDrawerClosed does work; it turns the tag recorded by menuClickListener into a router
     * change.
     */
    public final DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public final void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public final void onDrawerOpened(View drawerView) {
        }

        @Override
        public final void onDrawerClosed(View drawerView) {
            // A close without a new tap, such as a swipe or the back key, changes nothing.
            if (tagChanged) {

                // host.onCancel runs for every target except the browser, and only when host is
                // set.
                if (host != null &&
                        !selectedTag.equalsIgnoreCase("browser")) {

                    host.onCancel();
                }

                if (selectedTag.equalsIgnoreCase("archive")) {

                    showSection("archive_tag", new ArchiveViewController());

                } else if (selectedTag.equalsIgnoreCase("browser")) {

                    // The browser does not go through showSection. If a live controller is tagged
                    // browser_tag, that same instance becomes the only root; otherwise a new
                    // BrowserViewController is pushed.
                    Controller controller = getRouter().getControllerWithTag("browser_tag");

                    // A controller that is being destroyed, or already is, counts as absent.
                    if (controller == null || controller.isBeingDestroyed() || controller.isDestroyed()) {

                        RouterUtils.pushWithEasing(ChainUtils.withPushEasing(RouterTransaction.with(new BrowserViewController())), "browser_tag", getRouter());
                    } else {
                        getRouter().setRoot(ChainUtils.withPushEasing(RouterTransaction.with(controller)).popChangeHandler(new HorizontalEasingChangeHandler()).tag("browser_tag"));
                    }

                } else if (selectedTag.equalsIgnoreCase("playlist")) {

                    showSection("playlists_tag", new PlaylistsCatalogViewController());

                } else if (selectedTag.equalsIgnoreCase("transfer")) {

                    showSection("trasnfer_tag", new TransferFilesViewController());

                } else if (selectedTag.equalsIgnoreCase("settings")) {

                    showSection("settings_tag", new SettingsViewController());

                } else if (selectedTag.equalsIgnoreCase("advanced_search")) {
                    showSection("settings_tag", new AdvancedSearchViewController());
                } else if (selectedTag.equalsIgnoreCase("remove_adv")) {
                    showSection("remove_adv_tag", new RemoveAdvViewController());
                }

                // currentTag keeps the tag just applied, and selectedTag is emptied so a later tap
                // on any row switches again.
                tagChanged = false;
                currentTag = selectedTag;
                selectedTag = "";
            }
        }

        @Override
        public final void onDrawerStateChanged(int newState) {

        }
    };

    /**
     * Always returns true. An open drawer is closed; otherwise the activity is finished, whether
     * or not a drawer exists.
     */
    @Override
    public boolean handleBack() {

        if (mNavigationDrawer != null) {

            if (mNavigationDrawer.isDrawerOpen(GravityCompat.START)) {

                mNavigationDrawer.closeDrawer(GravityCompat.START);

            } else {

                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
            return true;
        }

        if (getActivity() != null) {
            getActivity().finish();
        }

        return true;
    }

    public abstract int getTitleResId();

    public abstract String getSectionTag();

    /**
     * Maps the section tag to its row index in menuItems, for example "playlist" gives 2. Any
     * unlisted tag, "remove_adv" included, falls back to 0, the browser row.
     */
    public final int getTagPosition() {
        if (getSectionTag().equalsIgnoreCase("archive"))
            return 1;
        if (getSectionTag().equalsIgnoreCase("browser"))
            return 0;
        if (getSectionTag().equalsIgnoreCase("transfer"))
            return 3;
        if (getSectionTag().equalsIgnoreCase("settings"))
            return 5;
        if (getSectionTag().equalsIgnoreCase("playlist"))
            return 2;
        if (getSectionTag().equalsIgnoreCase("advanced_search"))
            return 4;
        return 0;
    }

    /**
     * Returns true only when it actually closed an open drawer, so callers can treat that as a
     * handled back press.
     */
    public final boolean closeDrawerIfOpen() {

        if (mNavigationDrawer != null && mNavigationDrawer.isDrawerOpen(GravityCompat.START)) {
            mNavigationDrawer.closeDrawer(GravityCompat.START);
            return true;
        }

        return false;
    }

    /**
     * Needs menuRecycler, so setupMenu must have run first.
     */
    public final void bringDrawerToFront() {
        rlDrawerContainer.bringToFront();
        menuRecycler.bringToFront();
    }

    /**
     * With no live browser, newController becomes the only root. With a live browser, the stack
     * becomes [browser, newController], so back returns to the kept browser instead of leaving it.
     */
    public final void showSection(String newTag, BaseController newController) {

        Controller controller = getRouter().getControllerWithTag("browser_tag");

        if (controller == null || controller.isBeingDestroyed() || controller.isDestroyed()) {
            getRouter().setRoot(ChainUtils.withPushEasing(RouterTransaction.with(newController)).popChangeHandler(new HorizontalEasingChangeHandler()).tag(newTag));
        } else {

            //METTI IN PAUSA LA WEBVIEW

            TabManager tabManager = ((BrowserViewController) controller).tabManager;

            // The browser's current WebView, if any, is left paused before it goes under the new
            // section.
            if (tabManager != null) {

                WebTab currentTab = tabManager.currentTab;

                WebView currentWebView;
                if (currentTab != null) {
                    currentWebView = currentTab.webView;
                } else {
                    currentWebView = null;
                }

                if (currentWebView != null) {
                    currentWebView.onResume();
                    currentWebView.onPause();
                }
                // Set on the tab manager whenever it exists, even with no current tab.
                tabManager.restoring = true;
            }

            // Both entries use the same push and pop change handlers, so moving between the two
            // animates the same way in both directions.
            List<RouterTransaction> currentBackstack = new ArrayList<>();

            currentBackstack.add(ChainUtils.withPushEasing(RouterTransaction.with(controller)).popChangeHandler(new HorizontalEasingChangeHandler()).tag("browser_tag"));
            currentBackstack.add(ChainUtils.withPushEasing(RouterTransaction.with(newController)).popChangeHandler(new HorizontalEasingChangeHandler()).tag(newTag));
            getRouter().setBackstack(currentBackstack, new HorizontalEasingChangeHandler());
        }
    }

    /**
     * Replaces the bound drawer. Call it before setupMenu and setupToolbar so their listeners
     * attach to this drawer.
     */
    public final void setNavigationDrawer(final TabDrawerLayout mNavigationDrawer) {
        this.mNavigationDrawer = mNavigationDrawer;
    }

    /**
     * Preconditions: contentView must be set and the view bound, because rlHeaderDrawer and the
     * recycler are used directly. It can be called again, since the item list is cleared before it
     * is refilled.
     */
    public final void setupMenu() {

        menuAdapter = new MenuAppAdapter(TDownloadedApplication.getInstance().getApplicationContext(), menuItems);
        menuAdapter.clickListener = menuClickListener;
        menuAdapter.selectedPosition = selectedPosition;
        menuAdapter.notifyDataSetChanged();

        // The highlight follows the controller's own section, not the last tapped tag.
        selectedTag = getSectionTag();
        selectedPosition = getTagPosition();

        menuAdapter.selectedPosition = selectedPosition;
        menuAdapter.notifyDataSetChanged();

        // Clearing first keeps repeated calls from adding the six items twice.
        menuItems.clear();

        //item archive
        MenuAppItem itemArchive = new MenuAppItem();
        itemArchive.setColor_back(R.color.archive_primary);
        itemArchive.setName_section_resource(R.string.section_archive);
        itemArchive.setSrc_resource(2131231274);
        itemArchive.setTag("archive");

        //item browser
        MenuAppItem itemBrowser = new MenuAppItem();
        itemBrowser.setColor_back(R.color.browser_primary);
        itemBrowser.setName_section_resource(R.string.section_browser);
        itemBrowser.setSrc_resource(2131231513);
        itemBrowser.setTag("browser");

        //item transfer
        MenuAppItem itemTransfer = new MenuAppItem();
        itemTransfer.setColor_back(R.color.transfer_primary);
        itemTransfer.setName_section_resource(R.string.section_transfer);
        itemTransfer.setSrc_resource(2131231244);
        itemTransfer.setTag("transfer");

        //setting
        MenuAppItem itemSetting = new MenuAppItem();
        itemSetting.setColor_back(R.color.settings_primary);
        itemSetting.setName_section_resource(R.string.section_settings);
        itemSetting.setSrc_resource(2131231490);
        itemSetting.setTag("settings");

        //advanced
        MenuAppItem itemAdvancedSearch = new MenuAppItem();
        itemAdvancedSearch.setColor_back(R.color.archive_primary);
        itemAdvancedSearch.setName_section_resource(R.string.section_advanved_search);
        itemAdvancedSearch.setSrc_resource(2131231488);
        itemAdvancedSearch.setTag("advanced_search");

        //playlist
        MenuAppItem itemPlaylist = new MenuAppItem();
        itemPlaylist.setColor_back(R.color.playlist_primary);
        itemPlaylist.setName_section_resource(R.string.section_playlists);
        itemPlaylist.setSrc_resource(2131231476);
        itemPlaylist.setTag("playlist");

        // Order here defines the indexes: browser 0, archive 1, playlist 2, transfer 3,
        // advanced_search 4, settings 5. getTagPosition has to stay in step with it.
        menuItems.add(itemBrowser);
        menuItems.add(itemArchive);
        menuItems.add(itemPlaylist);
        menuItems.add(itemTransfer);
        menuItems.add(itemAdvancedSearch);
        menuItems.add(itemSetting);

        menuAdapter.notifyDataSetChanged();

        if (getActivity() != null) {
            String textTitle = getActivity().getString(R.string.advertising_label);

            if (tvMenuRemoveAdv != null) {
                // Html.fromHtml turns markup in the string resource into styled spans.
                tvMenuRemoveAdv.setText(Html.fromHtml(textTitle), TextView.BufferType.SPANNABLE);
            }
        }

        menuLayoutManager = new LinearLayoutManager(getActivity());

        // contentView is not bound here; a subclass must assign it first, or this throws.
        menuRecycler = contentView.findViewById(R.id.rv_menu_app);
        menuRecycler.setHasFixedSize(true);
        menuRecycler.setLayoutManager(menuLayoutManager);
        menuRecycler.setAdapter(menuAdapter);

        if (mNavigationDrawer != null) {
            mNavigationDrawer.addDrawerListener(drawerListener);
        }

        menuRecycler.bringToFront();

        // A header tap behaves like a menu tap with "remove_adv", so RemoveAdvViewController opens
        // once the drawer closes.
        rlHeaderDrawer.setOnClickListener(v -> menuClickListener.onTagSelected("remove_adv"));
    }

    /**
     * Resets selection from the section, restores the drawer's stacking order, and starts the
     * billing and survey listeners. menuAdapter must already exist.
     */
    @Override
    public void onAttach(@NonNull View view) {
        super.onAttach(view);

        Log.d("BaseMasterController", "instance class" + getClass().getName());

        selectedTag = getSectionTag();
        selectedPosition = getTagPosition();

        menuAdapter.selectedPosition = selectedPosition;
        menuAdapter.notifyDataSetChanged();

        menuAdapter.notifyDataSetChanged();
        bringDrawerToFront();

        // hide the remove-ads header when the product check reports true
        ErrorLogger.getInstance();
        // Billing result: any error becomes FALSE, and FALSE shows the header. The work runs on a
        // new thread and the result reaches HeaderVisibilityConsumer on the main thread.
        Single productDetails = BillingManager.getInstance().loadProductDetails();
        Single headerHidden = productDetails.flatMap(new DispatchHandler(20)).onErrorReturnItem(Boolean.FALSE);
        AppExecutor.getInstance();
        AppExecutor.observeOnMainThread(headerHidden.subscribeOn(Schedulers.newThread()))
                .subscribe(new HeaderVisibilityConsumer(this));

        //iniziamo sempre a nascondere
        if (ivPollReady != null) {
            // The icon starts hidden each time and is shown only from the cached flag or a later
            // status event.
            ivPollReady.setVisibility(View.GONE);
        }

        //abbiamo già un dato
        if (SurveyStatusManager.getInstance().surveyAvailable && ivPollReady != null) {
            ivPollReady.setVisibility(View.VISIBLE);
        }

        // SurveyAvailableConsumer can only show the icon. Hiding happens only in the reset above.
        statusSubscription = SurveyStatusManager.getInstance().statusSubject.subscribe(new SurveyAvailableConsumer(this));

        // host gets the section tag. The browser section then calls refresh, and every other
        // section hides progress.
        host.showError(selectedTag);
        if (getSectionTag().equalsIgnoreCase("browser")) {
            host.refresh();
        } else {
            host.hideProgress();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach(@NonNull View view) {
        super.onDetach(view);
        // Disposing here stops the status stream from touching views that are no longer attached.
        if (statusSubscription != null && !statusSubscription.isDisposed()) {
            statusSubscription.dispose();
        }
    }

    /**
     * Only request code 10001 is handled; other codes are ignored.
     */
    @Override
    final public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10001: {
                // Only the first result is checked. An empty array, as in a cancelled request,
                // counts as denied and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // Failures from getRealmConfig are printed and logged, never rethrown.
                        TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.logException(e);
                    }

                } else {
                    Toast.makeText(getActivity(), R.string.need_storage_permission, Toast.LENGTH_SHORT).show();
                }

                break;
            }
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Keys must match onSaveInstanceState. currentTag is restored to the same value as
        // selectedTag.
        selectedPosition = savedInstanceState.getInt("lastPositionMenu");
        selectedTag = savedInstanceState.getString("lastTag");
        currentTag = selectedTag;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Writes under "lastPositionMenu" and "lastTag", the keys that onRestoreInstanceState
        // reads.
        outState.putInt("lastPositionMenu", selectedPosition);
        outState.putString("lastTag", selectedTag);

        super.onSaveInstanceState(outState);
    }

    /**
     * Assumes the activity is an ArchiveHostActivity and that it yields a non-null support action
     * bar once the toolbar is set.
     */
    public final void setupToolbar() {
        if (getActivity() != null) {
            ((ArchiveHostActivity) getActivity()).setSupportActionBar(toolbar);
        }

        ActionBar actionBar = ((ArchiveHostActivity) getActivity()).getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getTitleResId());

        if (toolbar != null) {
            // Navigation clicks toggle the drawer. Before opening, the drawer views are brought to
            // the front so they draw over the content.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (mNavigationDrawer != null) {

                        if (mNavigationDrawer.isDrawerOpen(GravityCompat.START)) {

                            mNavigationDrawer.closeDrawer(GravityCompat.START);

                        } else {
                            bringDrawerToFront();
                            mNavigationDrawer.openDrawer(GravityCompat.START);
                        }

                    }
                }
            });
        }

        // The toggle is created even when no drawer exists, but it is only added as a listener
        // when one does.
        drawerToggle = new SectionDrawerToggle(getActivity(), mNavigationDrawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        if (mNavigationDrawer != null) {
            mNavigationDrawer.addDrawerListener(drawerToggle);
        }
    }
}
