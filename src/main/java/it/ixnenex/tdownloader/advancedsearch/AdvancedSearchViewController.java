/*
 * Hosts a two-page advanced search screen: a tab strip bound to a pager whose adapter supplies a
 * local-archive page (tab 0) and a cloud-archives page (tab 1). Both pages share one search field.
 * performSearch reads that field, rejects empty input or a lone ".", writes the query into both
 * child controllers, and asks the current tab's presenter to search. handleBack unwinds in a fixed
 * order: navigation drawer, bottom sheet, the cloud page's own back stack, then this controller or
 * the whole activity. The fromSearch flag is set by the one-argument constructor and kept across
 * instance-state saves; it picks a drawer toolbar or an up-arrow toolbar and decides whether back
 * pops or finishes.
 */
package it.ixnenex.tdownloader.advancedsearch;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.subjects.BehaviorSubject;

import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController;
import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenu;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenuItem;
import it.ixnenex.tdownloader.view.widget.CustomViewPager;
import it.ixnenex.tdownloader.view.widget.TintableImageView;

import app.archivesearch.ArchiveSearchPresenter;
import app.archivesearch.BackClickListener;
import app.archivesearch.CloudSearchPresenter;
import app.archivesearch.SearchEditorActionListener;
import app.archivesearch.SearchHolder;
import app.archivesearch.SearchPagerAdapter;

import app.prefs.AppUtils;
import app.prefs.KeyboardUtils;

import activities.ArchiveHostActivity;

import ui.clicks.NavigateUpListener;
import ui.toast.ToastHelper;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class AdvancedSearchViewController extends BaseMasterSectionMenuViewController {
  /**
   * Built in both constructors because the field is final; getRouter(1) yields the cloud page's
   * router, whose back stack handleBack and performSearch inspect.
   */
  public final SearchPagerAdapter pagerAdapter;
  /**
   * A BehaviorSubject replays its latest page index to each new subscriber.
   */
  public final BehaviorSubject<Integer> pageSelectSubject = BehaviorSubject.create();
  /**
   * Assigned in onCreateView and released in onDestroyView; the binding's unbind throws if it is
   * called a second time.
   */
  public Unbinder unbinder;

  /** The inflated container layout; child pages read it to hide the keyboard. */
  public View rootView;
  /**
   * Inflating through an inflater cloned with this wrapper gives the container layout the archive
   * theme.
   */
  public ContextThemeWrapper themeWrapper;
  /**
   * performSearch writes into both child pages whichever tab is current, so both must be assigned
   * before a search starts.
   */
  public ArchiveLocalSearchAdvancedViewController archiveLocalSearch;
  public CloudArchivesSearchAdvancedViewController cloudArchivesSearch;
  @BindView(R.id.tab_layout) TabLayout tabLayout;
  @BindView(R.id.view_pager) CustomViewPager viewPager;
  @BindView(R.id.tab_shadow) ImageView tabShadow;
  @BindView(R.id.et_search_advanced) EditText etSearchAdvanced;
  @BindView(R.id.rv_menu_app) RecyclerView rvMenuApp;
  @BindView(R.id.searchtoolbar) Toolbar searchtoolbar;
  @BindView(R.id.abl_toolbar) AppBarLayout ablToolbar;
  @BindView(R.id.v_status_bar) View vStatusBar;
  @BindView(R.id.rl_status_bar) RelativeLayout rlStatusBar;
  @BindView(R.id.btn_search_start) AppCompatButton btnSearchStart;
  @BindView(R.id.rl_search_prompt) RelativeLayout rlSearchPrompt;
  @BindView(R.id.bottomsheet) BottomSheetLayout bottomsheet;
  @BindView(R.id.fl_root_container) FrameLayout flRootContainer;
  /**
   * 0 selects the local page and 1 the cloud page in performSearch and handleBack.
   */
  public int currentTab;
  /**
   * The inflater as received, before onCreateView swaps its local copy for a themed clone;
   * showItemMenu inflates the sheet header with it.
   */
  public LayoutInflater layoutInflater;
  public boolean fromSearch;

  // Opened from search: going back pops this controller instead of finishing the activity
  public AdvancedSearchViewController(int variant) {
    fromSearch = true;
    // Passes this controller for both adapter arguments.
    this.pagerAdapter = new SearchPagerAdapter(this, this);
  }

  public AdvancedSearchViewController() {
    super();
    this.pagerAdapter = new SearchPagerAdapter(this, this);
  }

  @Override public final String getSectionTag() {
    return "advanced_search";
  }

  /**
   * Return the string to use as the title of this controller
   */
  @Override public final int getTitleResId() {
    return R.string.advanced_search;
  }

  /**
   * Casts the inherited presenter field, which createPresenter fills with a SearchHolder.
   */
  @NonNull @Override public final MvpBasePresenter getPresenter() {
    return (SearchHolder) presenter;
  }


  @TargetApi(Build.VERSION_CODES.LOLLIPOP) @Override public final void onAttach(@NonNull View view) {
    super.onAttach(view);
    // Recolors the navigation bar on every attach, not only on first creation.
    setNavigationBarColor2(R.color.archive_primary, activity);
    // The drawer toggle is synced only in drawer mode, the mode in which onCreateView calls
    // setupToolbar.
    if (!fromSearch) {
      drawerToggle.syncState();
    }
  }

  @Override public final void onChangeStarted(@NonNull ControllerChangeHandler changeHandler,
      @NonNull ControllerChangeType changeType) {
    super.onChangeStarted(changeHandler, changeType);
    // The options menu stays hidden while a transition runs and is shown again in onChangeEnded.
    setOptionsMenuHidden(true);
  }

  @Override public final void onChangeEnded(@NonNull ControllerChangeHandler changeHandler,
      @NonNull ControllerChangeType changeType) {
    super.onChangeEnded(changeHandler, changeType);
    setOptionsMenuHidden(false);
  }
  @NonNull @Override public final View onCreateView(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup container) {

    themeWrapper = new ContextThemeWrapper(getActivity(), R.style.Archive_Files_Theme);
    activity = getActivity();
    layoutInflater = inflater;
    setHasOptionsMenu(true);
    setOptionsMenuHidden(false);

    // Reassigns only the local parameter; the field saved above keeps the unthemed inflater.
    inflater = inflater.cloneInContext(themeWrapper);

    rootView = inflater.inflate(R.layout.advanced_search_container_controller_layout, container, false);
    // setupMenu builds the drawer from the section's contentView.
    contentView = rootView;
    // Setup your binder's unbinder
    unbinder = ButterKnife.bind(this, rootView);
    // Runs after contentView and the view bindings are set, since the drawer is built from them.
    setupMenu();
    toolbar.setTitle(activity.getString(R.string.advanced_search));
    if (!fromSearch) {
      setupToolbar();
    } else {
      // Opened from search: the drawer is locked shut, the toolbar becomes the support action bar,
      // and its up arrow goes to BackClickListener rather than a drawer toggle.
      mNavigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      ((ArchiveHostActivity) getActivity()).setSupportActionBar((toolbar));

      ActionBar actionBar = ((ArchiveHostActivity) getActivity()).getSupportActionBar();
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
      toolbar.setNavigationOnClickListener(new BackClickListener(this));
    }
    btnSearchStart.setOnClickListener(new NavigateUpListener(this, 21));
    etSearchAdvanced.setOnEditorActionListener(new SearchEditorActionListener(this));
    tintStatusBar(R.color.archive_primary_dark, rootView);
    viewPager.setAdapter(pagerAdapter);
    // setupWithViewPager creates one tab per adapter page; addTab then needs tabs 0 and 1 to
    // exist, because getTabAt returns null for a missing position and setCustomView would fail.
    tabLayout.setupWithViewPager(viewPager);

    // A selector color list, so each tab icon's tint follows that tab's state.
    ColorStateList colors = getResources().getColorStateList(R.color.tab_archive_selector_tint_color);

    addTab(colors, 0, 2131231275, R.string.local_archive);
    addTab(colors, 1, 2131231240, R.string.clouds_archive);

    return rootView;
  }

  @Override public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Uses the same "fromsearch" key as onSaveInstanceState; a bundle without the key yields
    // false.
    fromSearch = savedInstanceState.getBoolean("fromsearch");
  }

  @Override public final void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("fromsearch", fromSearch);
  }

  @Override public final void onDestroyView(@NonNull View view) {
    super.onDestroyView(view);
    // Clears every bound view field; the views must not be touched after this.
    unbinder.unbind();
  }

  /**
   * Inflates custom_tab and expects a TintableImageView as child 0 and a TextView as child 1; the
   * local variable shadows the tabLayout field, so the field is reached through this.tabLayout.
   */
  public final void addTab(ColorStateList colors, int position, int icon, int title) {
    LinearLayout tabLayout =
        (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
    TintableImageView tabIcon = (TintableImageView) tabLayout.getChildAt(0);
    tabIcon.setImageResource(icon);
    tabIcon.setColorFilter(colors);
    TextView tabTitle = (TextView) tabLayout.getChildAt(1);
    tabTitle.setText(title);
    TabLayout.Tab tab = this.tabLayout.getTabAt(position);
    // Attach the custom view to the tab and refresh the tab's view
    tab.setCustomView(tabLayout);
  }

  /**
   * Every path returns true, so back never falls through to the host; each press closes at most
   * one layer, checked drawer first, then sheet, then the cloud page's stack.
   */
  @Override public final boolean handleBack() {
    if (mNavigationDrawer != null) {
      if (mNavigationDrawer.isDrawerOpen(GravityCompat.START)) {
        mNavigationDrawer.closeDrawer(GravityCompat.START);
        return true;
      } else if (bottomsheet.isSheetShowing()) {
        bottomsheet.dismissSheet();
        return true;
      } else {
        // On the cloud tab with more than one controller stacked (for example root plus two opened
        // folders, size 3), back returns to the root page rather than leaving the screen.
        if (currentTab == 1 && pagerAdapter.getRouter(1).getBackstackSize() > 1) {
          pagerAdapter.getRouter(1).popToRoot();
          return true;
        } else if (fromSearch) {
          getRouter().popCurrentController();
        } else {
          getActivity().finish();
        }
        return true;
      }
    } else if (fromSearch) {
      getRouter().popCurrentController();
    } else {
      getActivity().finish();
    }
    return true;
  }
  /**
   * Hides the keyboard, then builds a sheet headed by the entry's path. Items 1 and 3 are always
   * added; item 2 only when the mime type is neither video nor audio; item 4 only when the name
   * passes the video or audio extension check and is neither FLAC nor QuickTime. An audio entry
   * with an accepted audio name gets items 1, 3 and 4.
   */
  public final void showItemMenu(ArchiveEntry item, BottomSheetsMenu.BottomSheetsMenuInteractionListener listener) {
    KeyboardUtils.hideKeyboard(rootView);
    BottomSheetsMenu fullSheet;
    fullSheet = new BottomSheetsMenu(activity, bottomsheet);
    View headerView =
        layoutInflater.inflate(R.layout.bottom_sheets_menu__header_layout, null, false);
    TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_header);
    tvTitle.setText(item.getPath());
    BottomSheetsMenuItem item1 =
        new BottomSheetsMenuItem(activity, R.drawable.ic_folder_black_24dp, R.string.show_folder_cloud_parent, 24);
    BottomSheetsMenuItem item2 =
        new BottomSheetsMenuItem(activity, 2131231241, R.string.download_and_open, 23, R.color.archive_primary);

    BottomSheetsMenuItem item3 =
        new BottomSheetsMenuItem(activity, 2131231241, R.string.download_asynk, 7, R.color.archive_primary);
    BottomSheetsMenuItem item4 =
        new BottomSheetsMenuItem(activity, 2131231474, R.string.add_to_playlist, 25);
    fullSheet.addMenuItem(item1);
    fullSheet.addMenuItem(item3);
    // The entry's model must be a CloudServiceObject or this cast throws ClassCastException.
    String mimeType = (((CloudServiceObject)item.getModel()).getMimeType());
    if (!AppUtils.isVideoMimeType(mimeType) && !AppUtils.isAudioMimeType(mimeType)) {
      fullSheet.addMenuItem(item2);
    }

    if ((AppUtils.isVideoExtension(item.getName()) || AppUtils.isAudioExtension(item.getName()))
        && !AppUtils.isFlac(item.getName()) && !AppUtils.isQuickTime(item.getName())) {
      fullSheet.addMenuItem(item4);
    }
    fullSheet.addHeader(headerView);
    fullSheet.setBottomSheetsMenuListener(listener);
    bottomsheet.showWithSheetView(fullSheet, null);
  }

  /**
   * Both branches set the local page's query and active flag and the cloud page's pending path and
   * loading flag, so either page holds the latest query; only the current tab's presenter is asked
   * to search.
   */
  public final void performSearch() {
    if (currentTab == 0) {
      // Only a fully empty string or a single "." is rejected; whitespace-only input such as "  "
      // passes and is searched.
      if (!etSearchAdvanced.getText().toString().isEmpty() && !etSearchAdvanced.getText().toString().equalsIgnoreCase(".")) {
        KeyboardUtils.hideKeyboard(etSearchAdvanced);
        archiveLocalSearch.searchActive = true;
        cloudArchivesSearch.isLoadingDone = true;
        cloudArchivesSearch.pendingPath = etSearchAdvanced.getText().toString();
        archiveLocalSearch.query = etSearchAdvanced.getText().toString();
        ((ArchiveSearchPresenter) archiveLocalSearch.presenter).search(archiveLocalSearch.query);
      } else {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_input_search_advanced), null,activity.getResources().getColor(R.color.white),
            activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
      }
    } else {
      if (!etSearchAdvanced.getText().toString().isEmpty() && !etSearchAdvanced.getText().toString().equalsIgnoreCase(".")) {
        // The cloud stack is popped to its root before searching so the new results appear on the
        // root page.
        if (pagerAdapter.getRouter(1).getBackstackSize() > 1) {
          pagerAdapter.getRouter(1).popToRoot(new SimpleSwapChangeHandler());
        }
        KeyboardUtils.hideKeyboard(etSearchAdvanced);
        cloudArchivesSearch.isLoadingDone = true;
        archiveLocalSearch.searchActive = true;
        archiveLocalSearch.query = etSearchAdvanced.getText().toString();
        String query = etSearchAdvanced.getText().toString();
        // Old results and the per-account file map are cleared and the adapter refreshed before
        // the new search starts, so the previous query's rows are gone.
        cloudArchivesSearch.results.clear();
        cloudArchivesSearch.accountFilesMap.clear();
        cloudArchivesSearch.adapter.notifyDataSetChanged();
        cloudArchivesSearch.pendingPath = query;
        ((CloudSearchPresenter) cloudArchivesSearch.presenter).search(query, true);
      } else {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_input_search_advanced), null,activity.getResources().getColor(R.color.white),
            activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
      }
    }
  }
  /**
   * getPresenter casts this instance back to SearchHolder.
   */
  @NonNull @Override public final MvpBasePresenter createPresenter() {
    return new SearchHolder();
  }
}
