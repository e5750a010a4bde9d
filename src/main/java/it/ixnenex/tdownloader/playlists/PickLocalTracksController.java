/*
 * Runs the two-tab screen where the user picks local tracks to add to a playlist. A ViewPager
 * shows two tabs: the app archive (archiveController) and device media (mediaStorageController).
 * Each tab's check changes come back through updateSelection, which keeps a running count in the
 * toolbar title and the set of chosen FileItemState objects. The done action passes that set and
 * playlistName to a ListPresenter, which works on the IO scheduler and reports on the main thread.
 * The order popup re-sorts both tab lists. pagerAdapter, both child controllers and playlistName
 * are not assigned in this class, but onCreateView and the menu handlers read them.
 */
package it.ixnenex.tdownloader.playlists;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.view.widget.TintableImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.callbacks.CallbackDispatcher;
import app.billing.ActionDispatcher;
import app.billing.AnalyticsTracker;
import app.billing.TaskCallback;
import app.prefs.AppExecutor;
import app.media2.CloudView;
import app.media2.FileItemState;
import app.media2.ListPresenter;
import app.media2.PickTracksListConsumer;
import app.media2.PresenterResultHandler;

import app.media2.TrackFilter;
import app.media2.TrackListUpdater;
import app.media2.TrackPickerPagerAdapter;
import app.media2.TracksLoader;
import activities.ArchiveHostActivity;
import app.archive.adapter.DispatchingCallback;
import ui.toast.ToastHelper;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.subjects.BehaviorSubject;

public class PickLocalTracksController extends BaseController
        implements CloudView, PopupMenu.OnMenuItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.abl_toolbar)
    AppBarLayout ablToolbar;
    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.rl_status_bar)
    RelativeLayout rlStatusBar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_shadow)
    ImageView tabShadow;
    @BindView(R.id.bottomsheet)
    BottomSheetLayout bottomsheet;

    public View rootView;
    public ContextThemeWrapper themedContext;
    public Unbinder unbinder;
    public Activity activity;

    public TrackPickerPagerAdapter pagerAdapter;

    public ActionBar actionBar;
    /**
     * Number of currently checked tracks across both tabs. updateSelection adds or subtracts one
     * per call with no lower bound, and the toolbar title shows this value.
     */
    public int selectedCount;
    /**
     * The no-argument constructor sets this to true. While it is true, onCreateView pops this
     * controller at once and skips binding and toolbar setup, so that setup runs only once
     * something has set it to false.
     */
    public boolean closed;

    public BehaviorSubject<Integer> indexSubject;

    /**
     * The tracks checked in either tab. It is passed as it stands to the presenter when done is
     * pressed.
     */
    public HashSet<FileItemState> selectedTracks;

    public PickTracksArchiveAppController archiveController;
    public PickTracksMediaStorageViewController mediaStorageController;

    public String playlistName;
    /**
     * While this set is empty, every onAttach starts the background task below.
     */
    public HashSet<String> importedPaths;

    public List<PlayListTrackEntry> tracks;
    
    /**
     * Called through the presenter's view when the done action starts its work. It shows the wait
     * dialog tinted with the playlist colour.
     */
    @Override
    public final void showProgress() {
        showWaitDialog(R.color.playlist_primary, activity);
    }

    /**
     * Shows a custom toast with the generic operation-error text, in white on the dark playlist
     * colour.
     */
    @Override
    public final void showAddError() {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_operation), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.playlist_primary_dark), 0, false).show();
    }

    /**
     * Inflates custom_tab, expecting the icon as child 0 and the label as child 1. It then
     * installs that layout on an existing tab. getTabAt returns null for a position the TabLayout
     * lacks, so this must run after setupWithViewPager has created the tabs.
     */
    public final void addCustomTab(ColorStateList colors, int position, int drawableId, int nameId) {
        LinearLayout tabContainer  = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
        TintableImageView iconTab = (TintableImageView) tabContainer.getChildAt(0);
        TextView nameTab = (TextView)  tabContainer.getChildAt(1);
        iconTab.setImageResource(drawableId);
        iconTab.setColorFilter(colors);
        nameTab.setText(nameId);
        TabLayout.Tab drawableList = tabLayout.getTabAt(position);
        drawableList.setCustomView(tabContainer);
    }

    /**
     * Keeps the count and the set in step. For example, checking two tracks and then unchecking
     * one leaves selectedCount at 1 and the title at the selected_items text followed by " 1".
     */
    public final void updateSelection(FileItemState file, boolean selected) {
        if (selected) {
            selectedCount++;
        }
        else {
            selectedCount--;
        }
        // Formats with the default locale, so the digits follow the device's locale.
        actionBar.setTitle(String.format(Locale.getDefault(), "%s %d", activity.getResources().getString(R.string.selected_items), selectedCount));
        if (selected) {
            selectedTracks.add(file);
        }
        else {
            selectedTracks.remove(file);
        }
    }

    @Override
    public final void closeScreen() {
        // Removes this controller from the router's back stack, returning to the previous screen.
        getRouter().popCurrentController();
    }

    public PickLocalTracksController() {
        indexSubject = BehaviorSubject.create();
        selectedTracks = new HashSet<>();
        importedPaths = new HashSet<>();
        // Starts closed, so a controller built this way pops itself in onCreateView unless the
        // flag is cleared first.
        closed = true;
    }

    // Leaves every field at its default value.
    public PickLocalTracksController(int ignored) {}

    /**
     * Logs the screen view only when an activity is attached. While importedPaths is empty, it
     * shows the wait dialog and runs a Completable on the IO scheduler. TaskCallback then receives
     * the result on the main thread, where it may touch views.
     */
    @Override
    public final void onAttach(@NonNull View view) {
        super.onAttach(view);
        if (getActivity() != null) {
            AnalyticsTracker.getInstance(getActivity().getApplicationContext()).logScreenView("playlist_import_local");
        }

        if (importedPaths.size() == 0) {
            showWaitDialog(R.color.playlist_primary, activity);

            Completable.create(new androidx.core.view.inputmethod.a_2(this, 17))
                    .subscribeOn(AppExecutor.getInstance().getIoScheduler())
                    .observeOn(AppExecutor.getInstance().getMainThreadScheduler())
                    .subscribe(new TaskCallback(this, 18));
        }
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.playlist_choose_tracks, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Inflates through a clone of the inflater wrapped in the playlist theme, so the layout picks
     * up that theme's attributes.
     */
    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        int style = R.style.Playlist_Files_Theme;
        themedContext = new ContextThemeWrapper(getActivity(), style);
        setHasOptionsMenu(true);

        LayoutInflater localInflater = inflater.cloneInContext(themedContext);
        rootView = localInflater.inflate(R.layout.pick_local_controller_layout, container, false);
        // The activity is captured before the closed check, so showProgress and showAddError have
        // it even on the early-return path.
        activity = getActivity();
        if (closed) {
            getRouter().popCurrentController();
            return rootView;
        }
        // Binding happens only past the closed check. In the closed case the @BindView fields stay
        // null.
        unbinder = ButterKnife.bind(this, rootView);

        tintStatusBar(R.color.playlist_primary_dark, rootView);
        ((ArchiveHostActivity) getActivity()).setSupportActionBar(toolbar);

        actionBar = ((ArchiveHostActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // This sets the same title form as updateSelection, built by concatenation from the count
        // kept so far.
        actionBar.setTitle(activity.getResources().getString(R.string.selected_items) + " " + selectedCount);
        toolbar.setNavigationOnClickListener(view -> {
            getRouter().popCurrentController();
        });
        viewPager.setAdapter(pagerAdapter);
        // The adapter is set before setupWithViewPager so the tabs are created from its pages. The
        // two addCustomTab calls below rely on positions 0 and 1 existing.
        tabLayout.setupWithViewPager(viewPager);
        ColorStateList colors = getResources().getColorStateList(R.color.tab_playlist_selector_tint_color);
        addCustomTab(colors, 0, 2131231495, R.string.archive_app);
        addCustomTab(colors, 1, 2131231275, R.string.archive_device);

        return rootView;
    }

    /**
     * Handles the sort popup. Each choice reloads both tabs on the IO scheduler and delivers the
     * result on the main thread. The archive subscription goes into archiveController.disposables,
     * so that controller's onDetach disposes it. The method returns true for every item, marking
     * the click as handled.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mn_order_name: {
                Single archiveTracks = Single.create(new TrackFilter(archiveController));
                Scheduler ioScheduler = AppExecutor.getInstance().getIoScheduler();
                Disposable archiveSubscription = CallbackDispatcher.observeOnMainThread(archiveTracks.subscribeOn(ioScheduler))
                        .subscribe((BiConsumer) new TrackListUpdater(archiveController));
                archiveController.disposables.add(archiveSubscription);
                Single mediaTracks = Single.create(new androidx.core.view.inputmethod.a_2(mediaStorageController, 19));
                CallbackDispatcher.observeOnMainThread(mediaTracks.subscribeOn(AppExecutor.getInstance().getIoScheduler()))
                        .subscribe((BiConsumer) new PickTracksListConsumer(mediaStorageController));
                break;
            }
            // Last-modified ordering uses the same two-tab pattern as name ordering, with
            // different producer and consumer objects.
            case R.id.mn_order_last_mod: {
                Single archiveTracks = Single.create(new DispatchingCallback(archiveController, 25));
                Scheduler ioScheduler = AppExecutor.getInstance().getIoScheduler();
                Disposable archiveSubscription = CallbackDispatcher.observeOnMainThread(archiveTracks.subscribeOn(ioScheduler))
                        .subscribe(new androidx.activity.result.a_2(archiveController, 18));
                archiveController.disposables.add(archiveSubscription);
                Single mediaTracks = Single.create(new TracksLoader(mediaStorageController));
                CallbackDispatcher.observeOnMainThread(mediaTracks.subscribeOn(AppExecutor.getInstance().getIoScheduler()))
                        .subscribe((BiConsumer) new PickTracksListConsumer(mediaStorageController));
                break;
            }
        }
        return true;
    }

    @NonNull
    @Override
    public final MvpBasePresenter getPresenter() {
        return (ListPresenter) presenter;
    }

    /**
     * The done item is guarded by the presenter's busy flag. A second press while a fill task is
     * running breaks out without starting another. Every branch still ends in
     * super.onOptionsItemSelected.
     */
    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.mn_choose_done: {
                ListPresenter listPresenter = (ListPresenter) presenter;
                HashSet<FileItemState> selected = selectedTracks;
                if (listPresenter.busy) {
                    break;
                }
                // busy is set on the main thread before the task is created, so the check above
                // sees it on the next press.
                listPresenter.busy = true;
                if (listPresenter.getView() != null) {
                    listPresenter.getView().showProgress();
                }
                // The task gets the live selectedTracks set and playlistName.
                // PresenterResultHandler receives its outcome on the main thread.
                Single fillTask = Single.create(new ActionDispatcher(listPresenter, selected, playlistName, 10));
                CallbackDispatcher.observeOnMainThread(fillTask.subscribeOn(AppExecutor.getInstance().getIoScheduler()))
                        .subscribe((BiConsumer) new PresenterResultHandler(listPresenter, 0));
                break;
            }
            case R.id.mn_choose_order:
                // Anchors the sort popup to the toolbar item's view; this controller is its click
                // listener.
                View menuItemView = getActivity().findViewById(R.id.mn_choose_order);
                PopupMenu popup = new PopupMenu(activity, menuItemView);
                popup.getMenuInflater()
                        .inflate(R.menu.order_choose_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(this);
                popup.show();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @NonNull
    @Override
    public final MvpBasePresenter createPresenter() {
        return new ListPresenter();
    }

}
