/*
 * Hosts the archive section as a two-page tabbed screen: a RouterPagerAdapter gives page 0 a
 * local-files controller, kept in rootFilesController, and page 1 a cloud-accounts controller. It
 * also pushes every primary-page report into pageSelectedSubject. onCreateView inflates the themed
 * layout, binds the views, wires tabs to the pager and builds the search toolbar, whose expand,
 * query and click listeners are separate classes that hold this controller. handleBack treats
 * disabled paging as an open search, and closeSearch turns paging back on. The local-files page
 * calls back through the host methods to start action mode, retitle it, pick a sort order and show
 * item bottom sheets.
 */
package it.ixnenex.tdownloader.archive;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.viewpager.RouterPagerAdapter;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.subjects.BehaviorSubject;

import app.archive.adapter.DispatchingCallback;
import app.billing.AnalyticsTracker;
import app.prefs.KeyboardUtils;
import app.prefs.PreferenceStore;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController;
import it.ixnenex.tdownloader.view.widget.CustomViewPager;
import it.ixnenex.tdownloader.view.widget.TintableImageView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;

public class ArchiveViewController extends BaseMasterSectionMenuViewController implements ArchiveRootFilesViewController.ArchiveHost, ArchiveMenuHelper.FileOpenListener {

	@BindView(R.id.abl_toolbar)
	AppBarLayout ablToolbar;
	@BindView(R.id.rl_status_bar)
	RelativeLayout rlStatusBar;
	@BindView(R.id.rv_menu_app)
	RecyclerView rvMenuApp;
	@BindView(R.id.tab_layout)
	TabLayout tabLayout;
	@BindView(R.id.v_status_bar)
	View vStatusBar;
	@BindView(R.id.view_pager)
	CustomViewPager viewPager;
	@BindView(R.id.tab_shadow)
	ImageView tabShadow;
	@BindView(R.id.ll_advanced_search)
	RelativeLayout llAdvancedSearch;
	@BindView(R.id.fl_root_container)
	FrameLayout flRootContainer;

	/**
	 * Themed clone of the inflater from onCreateView; showItemMenu passes it on to menuHelper.
	 */
	public LayoutInflater layoutInflater;

	/**
	 * Set by configureRouter for page 0, either when it creates the root or by tag lookup when the
	 * router already has one, so after a restore it points at the live local-files controller.
	 */
	public ArchiveRootFilesViewController rootFilesController;
	public final ArchiveMenuHelper menuHelper = new ArchiveMenuHelper(this);

	/**
	 * Both selection callbacks skip their work while this is null.
	 */
	public ActionMode actionMode;

	/**
	 * Being a BehaviorSubject, it replays the latest page index to each new subscriber.
	 */
	public final BehaviorSubject<Integer> pageSelectedSubject = BehaviorSubject.create();

	public boolean backEnabled = true;

	public final RouterPagerAdapter pagerAdapter = new RouterPagerAdapter(this) {
		@Override
		public void configureRouter(@NonNull Router router, int position) {
			// A fresh router gets a new root; a restored router already holds one, so page 0 is
			// found by the "archive_local" tag instead of building a second controller.
			if (!router.hasRootController()) {
				if (position == 0) {
					rootFilesController = new ArchiveRootFilesViewController();
					router.setRoot(RouterTransaction.with(rootFilesController).tag("archive_local"));
				} else {
					router.setRoot(RouterTransaction.with(new ArchiveCloudAccountsInfoViewController()));
				}
			} else {
				if (position == 0) {
					rootFilesController = (ArchiveRootFilesViewController) router.getControllerWithTag("archive_local");
				}
			}
		}

		@Override
		public int getCount() {
			// Fixed at two pages, local (0) and cloud (1); any other position gets an empty title.
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (position == 0) {
				return getActivity().getString(R.string.archive_local);
			}
			if (position == 1) {
				return getActivity().getString(R.string.archive_cloud);
			}
			return "";
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
			// The pager calls setPrimaryItem whenever it settles its current item, not only on a
			// change, so subscribers may see the same index more than once.
			pageSelectedSubject.onNext(position);
		}
	};

	@Override
	public String getSectionTag() {
		return "archive";
	}

	@Override
	public int getTitleResId() {
		return R.string.section_archive;
	}

	public MenuItem searchMenuItem;
	public Menu searchMenu;
	public Unbinder unbinder;

	@Override
	public void onFileOpened() {
	}

	@Override
	public boolean handleBack() {
		if (viewPager != null && !viewPager.isPagingEnabled()) {//quando la search view viene aperta viene disabilitato lo swipe tra i fragment,quindi uso questa condizione per sapere quando
			//e' aoerta la searchview
			closeSearch();
			return true;
		} else {
			super.handleBack();
			return true;
		}
	}

	public SearchView searchView;

	@NonNull
	@Override
	public MvpBasePresenter createPresenter() {
		return new ArchiveRequestHandle();
	}

	@BindView(R.id.bottomsheet)
	BottomSheetLayout bottomsheet;

	@BindView(R.id.searchtoolbar)
	Toolbar searchtoolbar;

	@Override
	@NonNull
	public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
		// first of all, wrap the layout inflater in the archive theme
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.Archive_Files_Theme);

		// you need to set the retain mode of the controller. This makes sure that the view is detached but not destroyed
		// when the controller is pushed.
		setRetainViewMode(RetainViewMode.RETAIN_DETACH);

		// apply the theme to the layout inflater once for this instance
		layoutInflater = inflater.cloneInContext(contextThemeWrapper);
		// Inflating with the themed clone makes the whole archive layout pick up
		// Archive_Files_Theme.
		contentView = layoutInflater.inflate(R.layout.archive_controller_layout, container, false);
		activity = getActivity();
		// Binding must come before the pager and tab calls below, which use the bound fields; the
		// unbinder is released in onDestroyView.
		unbinder = ButterKnife.bind(this, contentView);

		setupMenu();
		tintStatusBar(R.color.archive_primary_dark, contentView);
		setNavigationBarColor2(R.color.archive_primary, activity);

		setupToolbar();

		viewPager.setAdapter(pagerAdapter);
		// Tabs are created from the adapter here, so configureTab must run after this line or
		// getTabAt would return null.
		tabLayout.setupWithViewPager(viewPager);

		ColorStateList states = getResources().getColorStateList(R.color.tab_archive_selector_tint_color);
		configureTab(states, 0, R.drawable.ic_tab_device, R.string.archive_local);
		configureTab(states, 1, R.drawable.ic_tab_cloud, R.string.archive_cloud);

		if (searchtoolbar != null) {
			searchtoolbar.inflateMenu(R.menu.menu_search);
			searchMenu = searchtoolbar.getMenu();
			searchtoolbar.setNavigationOnClickListener(new AdvancedSearchClickListener(this));

			searchMenuItem = searchMenu.findItem(R.id.action_filter_search);
			searchMenuItem.setOnActionExpandListener(new ArchiveSearchExpandListener(this));

			// Same menu item as searchMenuItem; its action view is the SearchView whose close
			// icon, hint, text colour and cursor are restyled below.
			searchView = (SearchView) searchMenu.findItem(R.id.action_filter_search).getActionView();
			searchView.setSubmitButtonEnabled(false);//da togliere
			searchView.clearFocus();
			ImageView icon = (ImageView) searchView.findViewById(com.applovin.sdk.R.id.search_close_btn);
			icon.setImageResource(R.drawable.btn_close);

			EditText searchEditText = (EditText) searchView.findViewById(com.applovin.sdk.R.id.search_src_text);
			searchEditText.setHint(R.string.search_hint);
			searchEditText.setHintTextColor(Color.DKGRAY);
			searchEditText.setTextColor(getResources().getColor(R.color.archive_primary_dark));

			AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(com.applovin.sdk.R.id.search_src_text);
			// Sets the cursor drawable through the private TextView field by reflection; if the
			// field is absent on the running platform, the exception is printed and the default
			// cursor stays.
			try {
				Field mCursorDrawableRes = TextView.class
						.getDeclaredField("mCursorDrawableRes");
				mCursorDrawableRes.setAccessible(true);
				mCursorDrawableRes.set(searchTextView, R.drawable.search_cursor);
			} catch (Exception e) {
				e.printStackTrace();
			}

			searchView.setOnQueryTextListener(new ArchiveSearchListener(this));
			llAdvancedSearch.setOnClickListener(new ArchiveViewClickListener(this, 1));
		} else {
			Log.d("toolbar", "setSearchtollbar: NULL");
		}

		return contentView;

	}

	@Override
	@TargetApi(21)
	public void onAttach(@NonNull View view) {
		super.onAttach(view);
		if (getActivity() != null) {
			AnalyticsTracker.getInstance(getActivity().getApplicationContext()).logScreenView(getSectionTag());
		}
		setupToolbar();
		setNavigationBarColor2(R.color.archive_primary, activity);
		drawerToggle.syncState();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView(@NonNull View view) {
		super.onDestroyView(view);
		// Nulls all bound view fields; handleBack's null check on viewPager covers this state.
		unbinder.unbind();
	}

	@Override
	public void onChangeStarted(@NonNull ControllerChangeHandler changeHandler, @NonNull ControllerChangeType changeType) {
		super.onChangeStarted(changeHandler, changeType);
		// The options menu stays hidden for the length of a controller transition and is shown
		// again in onChangeEnded.
		setOptionsMenuHidden(true);
	}

	@Override
	public void onChangeEnded(@NonNull ControllerChangeHandler changeHandler, @NonNull ControllerChangeType changeType) {
		super.onChangeEnded(changeHandler, changeType);
		setOptionsMenuHidden(false);
	}

	@Override
	public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Reverses search mode by collapsing the search item, hiding the advanced search bar and
	 * keyboard, and restoring swiping and tabs; re-enabling paging is what makes handleBack see
	 * the search as closed.
	 */
	public void closeSearch() {
		searchMenuItem.collapseActionView();//chiude il row
		llAdvancedSearch.setVisibility(View.GONE);//Chiude la tbar
		KeyboardUtils.setKeyboardVisible(activity, contentView, false);
		viewPager.setPagingEnabled(true);
		tabLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Replaces a tab's default view with the custom_tab layout, whose child 0 must be a
	 * TintableImageView and child 1 a TextView; the colour state list tints the icon by the tab's
	 * selected state.
	 */
	public void configureTab(ColorStateList states, int tab, int icon, int label) {
		// Inflated without a parent, so layout_* attributes on the custom_tab root are not
		// applied.
		LinearLayout tabViewCustom = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
		TintableImageView imageView = (TintableImageView) tabViewCustom.getChildAt(0);
		imageView.setImageResource(icon);
		imageView.setColorFilter(states);
		((TextView) tabViewCustom.getChildAt(1)).setText(label);
		TabLayout.Tab tabAt = tabLayout.getTabAt(tab);
		tabAt.setCustomView(tabViewCustom);
	}

	@Override
	public void openSearch() {
		View view = getView();
		KeyboardUtils.setKeyboardVisible(activity, view, true);
		searchMenuItem.expandActionView();
	}

	@Override
	public void refreshHost() {
		Toolbar toolbar = this.toolbar;
		Activity activity = this.activity;
		ArchiveRootFilesViewController controller = rootFilesController;
		if (toolbar != null) {
			toolbar.startActionMode(new ArchiveActionModeCallback(this, toolbar, activity, controller));
		}
	}



	@Override
	public void onOperationDone() {
		closeSearch();
	}

	@Override
	public void changeSortOrder() {
		String[] items = activity.getResources().getStringArray(R.array.items_order_files);
		int orderValue = PreferenceStore.getInstance(activity, "tdownloader_preference").get("user.archive.last.order.by.files", Integer.class, 0);
		MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
		builder.title(R.string.title_order);
		builder.items(items);
		builder.widgetColor(activity.getResources().getColor(R.color.archive_primary));
		DispatchingCallback selectonActionCallback = new DispatchingCallback(this, 16);
		builder.itemsCallbackSingleChoice(orderValue, selectonActionCallback);
		builder.positiveColor(activity.getResources().getColor(R.color.archive_primary));
		builder.positiveText(R.string.order);
		builder.show();
	}


	@Override
	public void updateSelection(HashMap map, int size) {
		if (actionMode != null) {
			String title = String.format(Locale.getDefault(), "%s %d", activity.getResources().getString(R.string.selected_items), map.size());
			actionMode.setTitle(title);
		}
	}

	@Override
	public void clearSelection() {
		if (actionMode != null) {
			actionMode.finish();
		}
	}

	@Override
	public void showItemMenu(ArchiveEntry archiveItem, ArchiveItemMenuListener callback) {
		View contentView = this.contentView;
		BottomSheetLayout bottomsheet = this.bottomsheet;
		Activity activity = this.activity;
		LayoutInflater layoutInflater = this.layoutInflater;
		menuHelper.showBottomSheetMenu(contentView, bottomsheet, archiveItem, activity, layoutInflater, callback);
	}
}
