/*
 * Hosts the remote track picker for one cloud account: a toolbar plus a child router holding
 * folder controllers that list tracks to check. On attach it derives, off the main thread, the
 * paths of the playlist's tracks already taken from this account and hands them to ViewConsumer
 * with the presenter. showSelected copies paths into the shared set and, on its first call only,
 * sets up the root folder controller with the same sets. Tapping done runs ActionDispatcher over
 * the selected items on a background scheduler, guarded by the presenter's inProgress flag.
 * onSuccess pops back to the controller tagged playlist_details.
 */
package it.ixnenex.tdownloader.playlists;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.view.widget.HorizontalEasingChangeHandler;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import account.CloudAccount;
import app.billing.AnalyticsTracker;
import activities.ArchiveHostActivity;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import app.media2.FileItemState;
import app.media2.CatalogHandler;
import app.media2.SelectionPresenter;
import app.media2.SelectionView;
import app.media2.ViewConsumer;
import app.callbacks.CallbackDispatcher;
import app.billing.ActionDispatcher;
import io.reactivex.functions.BiConsumer;
import ui.clicks.ViewClickHandler;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;

public class PickTracksRemoteRootViewController extends BaseController implements SelectionView {

    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.abl_toolbar) AppBarLayout ablToolbar;
    @BindView(R.id.v_status_bar) View vStatusBar;
    @BindView(R.id.rl_status_bar) RelativeLayout rlStatusBar;
    @BindView(R.id.rl_router_folder_container) RelativeLayout rlRouterFolderContainer;
    @BindView(R.id.bottomsheet) BottomSheetLayout bottomsheet;

    public Activity activity;
    public CloudAccount cloudAccount;
    public ContextThemeWrapper themedContext;
    public View rootView;
    public Unbinder unbinder;
    public String folderPath;
    /**
     * Only read here, to build the toolbar title; nothing in this class changes it.
     */
    public int selectedCount;
    public HashSet<String> selectedPaths;
    public HashSet<FileItemState> selectedItems;
    public HashSet<String> initialPaths;
    /**
     * Playlist entries supplied from outside; when null, onAttach derives no initial selection.
     */
    public List<PlayListTrackEntry> tracks;
    /**
     * When true, onCreateView pops this controller at once and binds no views.
     */
    public boolean closeOnCreate;
    public ActionBar actionBar;

    /**
     * Starts with empty selection sets, which are later shared with the child folder controller,
     * and with closeOnCreate set.
     */
    public PickTracksRemoteRootViewController() {
        selectedPaths = new HashSet<>();
        selectedItems = new HashSet<>();
        initialPaths = new HashSet<>();
        closeOnCreate = true;
    }

    @NonNull
    @Override
    public final MvpBasePresenter getPresenter() {
        return (SelectionPresenter) presenter;
    }

    @NonNull
    @Override
    public final MvpBasePresenter createPresenter() {
        return new SelectionPresenter();
    }

    @Override
    public final void showLoading() {
        // Wait dialog tinted with the playlist color, shown when the done action starts.
        showWaitDialog(R.color.playlist_primary, activity);
    }

    @Override
    public final void onSuccess() {
        // Unwinds the back stack to the controller tagged playlist_details, removing this picker
        // and anything above it.
        getRouter().popToTag("playlist_details", new HorizontalEasingChangeHandler());
    }

    @Override
    public final void showSelected(HashSet<String> selectedPaths) {
        // Clears and refills the existing set instead of replacing it, because the child folder
        // controller holds this same set object.
        this.selectedPaths.clear();
        this.selectedPaths.addAll(selectedPaths);
        // The folder controller is created only on the first call; later calls just update the
        // shared set. It opens the account's root folder with no parent object.
        if (!getChildRouter(rlRouterFolderContainer).hasRootController()) {
            Controller controller = new PickTracksRemoteFolderViewController(cloudAccount, AppUtils.getRootFolder(cloudAccount.serviceType), this.selectedPaths, selectedItems, initialPaths, null);
            controller.setTargetController(this);
            getChildRouter(rlRouterFolderContainer).setRoot(RouterTransaction.with(controller));
        }
    }

    @Override
    public final void onAttach(@NonNull View view) {
        super.onAttach(view);
        if (getActivity() != null) {
            AnalyticsTracker.getInstance(getActivity().getApplicationContext()).logScreenView("playlist_import_remote");
        }
        // The initial selection is derived only when nothing is selected yet and the playlist
        // tracks were given.
        if (selectedPaths.size() == 0 && tracks != null) {
            SelectionPresenter selectionPresenter = (SelectionPresenter) presenter;
            Single<HashSet<String>> call = Single.fromCallable(new Callable<HashSet<String>>() {
                @Override
                public HashSet<String> call() throws Exception {
                    // The presenter shows a set of paths: those of the playlist's tracks from this
                    // account, whose rows then show checked and locked.
                    HashSet<String> paths = new HashSet<>();
                    // Example: with three tracks, two remote from this account and one from
                    // another account, the set holds the two matching cloud paths.
                    for (PlayListTrackEntry track : tracks) {
                        if (track.getSourceType() == PlayListTrackEntry.SOURCE_TYPE_REMOTE
                                && cloudAccount.id.equals(track.getFileCloudMetadata().getAccountCloudName())) {
                            paths.add(track.getFileCloudMetadata().getPathCloudObject());
                        }
                    }
                    return paths;
                }
            });
            // Computed on the computation scheduler and delivered on the main thread to
            // ViewConsumer with the presenter.
            call.subscribeOn(AppExecutor.getInstance().computationScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ViewConsumer(selectionPresenter, 0));
        }
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.playlist_choose_tracks, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.mn_choose_done) {
            SelectionPresenter selectionPresenter = (SelectionPresenter) presenter;
            // While a run is pending, the inProgress flag turns repeated taps into no-ops.
            if (!selectionPresenter.inProgress) {
                selectionPresenter.inProgress = true;
                if (selectionPresenter.getView() != null) {
                    selectionPresenter.getView().showLoading();
                }
                // ActionDispatcher runs with the selected items, the account and folderPath on the
                // computation scheduler; CallbackDispatcher moves the outcome to the main thread,
                // where CatalogHandler receives it with the presenter.
                CallbackDispatcher.observeOnMainThread(Single.create(new ActionDispatcher(selectedItems, cloudAccount, folderPath, 11))
                                .subscribeOn(AppExecutor.getInstance().computationScheduler()))
                        .subscribe((BiConsumer) new CatalogHandler(selectionPresenter, 0));
            }
        }
        // The default handling still runs for every item, done included.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides whichever item sits first in the menu.
        menu.getItem(0).setVisible(false);
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        themedContext = new ContextThemeWrapper(getActivity(), R.style.Playlist_Files_Theme);
        setHasOptionsMenu(true);
        inflater = inflater.cloneInContext(themedContext);
        rootView = inflater.inflate(R.layout.pick_tracks_remote_root_cotroller_layout, container, false);
        activity = getActivity();
        // With closeOnCreate set, the view is inflated but this controller leaves the router at
        // once; nothing is bound, so the view fields stay null.
        if (closeOnCreate) {
            getRouter().popCurrentController();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
            tintStatusBar(R.color.playlist_primary_dark, rootView);
            ((ArchiveHostActivity) getActivity()).setSupportActionBar(toolbar);
            actionBar = ((ArchiveHostActivity) getActivity()).getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Chooses the toolbar icon by service type; any type other than 1 to 3 leaves it at 0.
            int stringResource = 0;
            switch (cloudAccount.serviceType) {
                case 1:
                    stringResource = 2131231091;
                    break;
                case 2:
                    stringResource = 2131231741;
                    break;
                case 3:
                    stringResource = 2131231179;
                    break;
            }
            actionBar.setIcon(stringResource);
            actionBar.setHomeButtonEnabled(true);
            // The title is the selected-items text followed by selectedCount; with a count of 4 it
            // ends in " 4".
            actionBar.setTitle(activity.getResources().getString(R.string.selected_items) + " " + selectedCount);
            actionBar.setSubtitle(cloudAccount.accountInfo.getDispayName());
            toolbar.setNavigationOnClickListener(new ViewClickHandler(this, 14));
        }
        return rootView;
    }

    /**
     * Assigns nothing: the selection sets stay null and closeOnCreate is false.
     */
    public PickTracksRemoteRootViewController(int i) {
    }

}
