package it.ixnenex.tdownloader.archive;

import android.content.Context;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bluelinelabs.conductor.RouterTransaction;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.appbar.AppBarLayout;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.pnikosis.materialishprogress.ProgressWheel;

import account.CloudAccount;
import app.archive.adapter.ArchiveFilesGridAdapter;
import app.archive.adapter.ArchiveFilesMixedAdapter;
import app.archive.adapter.LoadingIndicator;
import app.callbacks.CallbackDispatcher;
import app.dispatch2.CallbackDispatcher2;
import app.media2.Dispatcher2;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import app.prefs.DownloadRxFactory;
import app.prefs.KeyboardUtils;
import app.prefs.PreferenceStore;
import cloud.AbstractCloudService;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;
import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenu;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenuItem;
import it.ixnenex.tdownloader.view.widget.HorizontalEasingChangeHandler;
import it.ixnenex.tdownloader.view.widget.SmoothScrollLinearManager;
import sessions.CloudServiceManager;
import timber.log.Timber;
import ui.toast.ToastHelper;

import com.applovin.exoplayer2.a.ArchiveMenuListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Controller for one folder of a cloud account. folderPath is the service path listed, and folder
 * is the folder object, null at the account root. Pages come from ArchiveCloudFolderPresenter;
 * nextPageToken holds the cursor of the next page, or null when the last page is shown.
 */
public class ArchiveCloudFolderViewController extends BaseController implements ArchiveCloudFolderView, ArchiveListener, View.OnLayoutChangeListener, ArchiveFolderSelectionTarget, ArchiveCloudAccountsUploadFilesInfoViewController.UploadSelectionListener {

    @BindView(R.id.pw_load_more_elements)
    @Nullable
    ProgressWheel pwLoadMoreElements;
    @BindView(R.id.bottomsheet)
    @Nullable
    BottomSheetLayout bottomsheet;
    @BindView(R.id.toolbar)
    @Nullable
    Toolbar toolbar;
    @BindView(R.id.abl_toolbar)
    @Nullable
    AppBarLayout ablToolbar;
    @BindView(R.id.v_status_bar)
    @Nullable
    View vStatusBar;
    @BindView(R.id.rl_status_bar)
    @Nullable
    RelativeLayout rlStatusBar;
    @BindView(R.id.rv_archive_files)
    RecyclerView rvArchiveFiles;
    @BindView(R.id.tab_shadow)
    @Nullable
    ImageView tabShadow;
    @BindView(R.id.fab)
    @Nullable
    FloatingActionButton fab;
    @BindView(R.id.sw_archive_files)
    @Nullable
    SwipeRefreshLayout swArchiveFiles;
    @BindView(R.id.searchtoolbar)
    @Nullable
    Toolbar searchtoolbar;
    @BindView(R.id.ll_advanced_search)
    @Nullable
    RelativeLayout llAdvancedSearch;

    public CloudAccount account;
    public String folderPath;
    public CloudServiceObject folder;

    /**
     * Cursor of the next page, taken from the last page shown. Null means there is no further page.
     */
    public String nextPageToken;

    /**
     * Set by a screen outside the archive (search results, transfers) that opens this folder. The
     * folder is then listed on the first attach even when items were kept.
     */
    public boolean needsInitialLoad;

    public final ArrayList<ArchiveEntry> items = new ArrayList<>();
    public ArchiveFilesGridAdapter archiveAdapter;
    public LoadingIndicator wrapperAdapter;
    public AbstractCloudService cloudService;

    public ContextThemeWrapper themedContext;
    public Context context;
    public View rootView;
    public Unbinder unbinder;
    public PreferenceStore preferences;
    public CompositeDisposable disposables;

    /**
     * Width of one grid column in pixels; onLayoutChange divides the list width by it.
     */
    public float dpColumnWidth;
    public int spanCount = 1;

    /**
     * True while the host reports it is ready to show its own ad, so the list shows none.
     */
    public boolean isPendingReload;

    /**
     * True while the search field is collapsed.
     */
    public boolean isFirstLoad = true;
    public MenuItem searchMenuItem;
    public SearchView searchView;

    /**
     * Search text typed in the toolbar. The presenter lists the folder again 300 ms after the text
     * stops changing.
     */
    public final PublishSubject<String> pathSubject = PublishSubject.create();

    /**
     * Run by ArchiveCloudFolderSortListener when its check answers false.
     */
    public Runnable negativeResultHandler;

    public final HashMap selectedItems = new HashMap<>();
    public ActionMode actionMode;

    /**
     * Items picked in selection mode, kept until the cloud folder picker returns.
     */
    public final ArrayList<ArchiveEntry> pendingItems = new ArrayList<>();

    public ArchiveCloudFolderViewController(CloudAccount account, String path, CloudServiceObject folder) {
        this.account = account;
        this.folderPath = path;
        this.folder = folder;
    }

    /**
     * Conductor needs a no-argument constructor to recreate the controller. account, folderPath and
     * folder then come back in onRestoreInstanceState.
     */
    public ArchiveCloudFolderViewController() {
    }

    /**
     * The progress wheel shown while a search lists the folder. It is null when the layout lacks
     * it.
     */
    public static ProgressWheel getProgressFromController(ArchiveCloudFolderViewController controller) {
        return controller.progressOperation;
    }

    /**
     * Override this, in order to change this viewController layoutId
     */
    public int getLayoutResId() {
        return R.layout.archive_inner_folder_files_layout;
    }

    /**
     * Reads the preferences and the service of the account. Must run before the presenter is
     * created and before the adapter, which loads thumbnails through the service's client.
     */
    public final void initPresenterAndPrefs() {
        context = themedContext;
        preferences = PreferenceStore.getInstance(getApplicationContext(), "tdownloader_preference");
        cloudService = CloudServiceManager.getInstance(TDownloadedApplication.getInstance().getApplicationContext()).getService(account);
    }

    @NonNull
    @Override
    public MvpBasePresenter createPresenter() {
        ArchiveCloudFolderPresenter folderPresenter = new ArchiveCloudFolderPresenter();
        folderPresenter.cloudRepository = cloudService;
        folderPresenter.thumbnailLoader = CloudServiceManager.getInstance(TDownloadedApplication.getInstance().getApplicationContext());
        return folderPresenter;
    }

    @NonNull
    public MvpBasePresenter getPresenter() {
        return (ArchiveCloudFolderPresenter) presenter;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // The inflater is cloned into this themed context, so every view inflated here takes the
        // archive theme.
        themedContext = new ContextThemeWrapper(getActivity(), R.style.Archive_Files_Theme);
        activity = getActivity();
        initPresenterAndPrefs();

        LayoutInflater localInflater = inflater.cloneInContext(themedContext);
        rootView = localInflater.inflate(getLayoutResId(), container, false);
        setHasOptionsMenu(true);
        setOptionsMenuHidden(false);
        dpColumnWidth = AppUtils.dpToPx(150.0F, activity);

        unbinder = ButterKnife.bind(this, rootView);
        // The layouts this screen and its picker share with the local folders name their
        // refresh layout sw_archive_files_local.
        if (swArchiveFiles == null) swArchiveFiles = rootView.findViewById(R.id.sw_archive_files_local);
        tintStatusBar(R.color.archive_primary_dark, rootView);

        if (progressOperation != null) progressOperation.setBarColor(activity.getResources().getColor(R.color.archive_primary));

        if (toolbar != null && getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                // The account root has no folder object and shows the root name.
                if (folder != null && folder.getName() != null) actionBar.setTitle(folder.getName());
                else actionBar.setTitle(R.string.root_folder_name);
            }
            // Kind 1 pops this controller.
            toolbar.setNavigationOnClickListener(new ArchiveViewClickListener2(this, 1));
        }

        if (searchtoolbar != null) {
            searchtoolbar.inflateMenu(R.menu.menu_search);
            searchtoolbar.setNavigationOnClickListener(new HideSearchOnClickListener(this));
            searchMenuItem = searchtoolbar.getMenu().findItem(R.id.action_filter_search);
            MenuItemCompat.setOnActionExpandListener(searchMenuItem, new ArchiveCloudSearchExpandListener(this));
            searchView = (SearchView) searchMenuItem.getActionView();
            searchView.setSubmitButtonEnabled(false);
            searchView.setOnQueryTextListener(new ArchiveCloudFolderSearchListener(this));
            // Code 0 opens the advanced search.
            if (llAdvancedSearch != null) llAdvancedSearch.setOnClickListener(new ArchiveCloudFolderActionClickListener(this, 0));
        }

        // Any code other than 0 asks for the name of a new folder.
        if (fab != null) fab.setOnClickListener(new ArchiveCloudFolderActionClickListener(this, 1));

        if (swArchiveFiles != null) {
            swArchiveFiles.setColorSchemeResources(R.color.archive_primary, R.color.archive_primary_dark);
            swArchiveFiles.setOnRefreshListener(new CloudFolderRefreshListener(this));
        }

        setupRecyclerView();
        setNavigationBarColor2(R.color.archive_primary, activity);
        return rootView;
    }

    /**
     * The stored display mode picks grid (view type 1) or list (view type 2). Thumbnails are
     * fetched through the account's signed client.
     */
    public void setupRecyclerView() {
        archiveAdapter = new ArchiveFilesMixedAdapter(activity, items, cloudService.httpClient, this, true);
        Boolean listMode = (Boolean) preferences.get("user.archive.display.mode.list", Boolean.class, Boolean.FALSE);
        archiveAdapter.viewType = listMode ? 2 : 1;

        wrapperAdapter = new LoadingIndicator(getActivity(), archiveAdapter);
        SmoothScrollLinearManager layoutManager = new SmoothScrollLinearManager(getActivity(), 1);
        spanCount = 1;
        layoutManager.setSpanSizeLookup(new ArchiveSpanSizeLookup(this));
        rvArchiveFiles.setLayoutManager(layoutManager);
        rvArchiveFiles.setAdapter(wrapperAdapter);
        rvArchiveFiles.getItemAnimator().setAddDuration(250);
        rvArchiveFiles.getItemAnimator().setRemoveDuration(350);
        rvArchiveFiles.addOnLayoutChangeListener(this);
    }

    /**
     * Called when the display mode preference may have changed. The list mode stays one column;
     * onLayoutChange picks the grid column count.
     */
    public void refreshDisplayMode() {
        Boolean listMode = (Boolean) preferences.get("user.archive.display.mode.list", Boolean.class, Boolean.FALSE);
        archiveAdapter.viewType = listMode ? 2 : 1;
        if (listMode) spanCount = 1;
        rvArchiveFiles.setAdapter(null);
        rvArchiveFiles.setAdapter(wrapperAdapter);
        rvArchiveFiles.requestLayout();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // In grid mode the column count follows the list width, at least one column.
        if (archiveAdapter == null || archiveAdapter.viewType == 2) return;
        int columns = Math.max(1, (int) ((right - left) / dpColumnWidth));
        if (columns != spanCount) {
            spanCount = columns;
            ((SmoothScrollLinearManager) rvArchiveFiles.getLayoutManager()).setSpanCount(columns);
        }
    }

    @Override
    public void onAttach(@NonNull View view) {
        super.onAttach(view);
        disposables = new CompositeDisposable();
        // The premium check decides whether the list shows an ad; a failed check counts as not
        // premium.
        disposables.add(CallbackDispatcher.observeOnMainThread(ArchiveRootFilesViewController.checkPremium()).subscribe(new CloudFolderRefreshListener(this)));
        refreshDisplayMode();
        if (items.size() == 0 || needsInitialLoad) {
            needsInitialLoad = false;
            ((ArchiveCloudFolderPresenter) presenter).loadFolder(folderPath, null, false);
        }
    }

    @Override
    public void onDetach(@NonNull View view) {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        KeyboardUtils.hideKeyboard(view);
        super.onDetach(view);
    }

    @Override
    public void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        rvArchiveFiles.removeOnLayoutChangeListener(this);
        if (wrapperAdapter != null) wrapperAdapter.destroy();
        unbinder.unbind();
    }

    @Override
    public boolean handleBack() {
        // An expanded search is collapsed first and consumes the back press.
        if (searchMenuItem != null && searchMenuItem.isActionViewExpanded()) {
            searchMenuItem.collapseActionView();
            collapseSearch();
            return true;
        }
        return super.handleBack();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.archive_local, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mn_order_by: {
                // The stored index preselects the order; the listener stores the new one and lists
                // the folder again.
                int lastSelection = (Integer) preferences.get("user.archive.last.order.by.files", Integer.class, 0);
                new MaterialDialog.Builder(activity)
                        .title(R.string.title_order)
                        .items(activity.getResources().getStringArray(R.array.items_order_files))
                        .widgetColor(activity.getResources().getColor(R.color.archive_primary))
                        .itemsCallbackSingleChoice(lastSelection, new ArchiveCloudFolderSortListener(this))
                        .positiveText(R.string.order)
                        .positiveColor(activity.getResources().getColor(R.color.archive_primary))
                        .show();
                return true;
            }
            case R.id.mn_display_mode: {
                Boolean listMode = (Boolean) preferences.get("user.archive.display.mode.list", Boolean.class, Boolean.FALSE);
                preferences.put(!listMode, "user.archive.display.mode.list");
                refreshDisplayMode();
                return true;
            }
            case R.id.mn_search: {
                if (searchMenuItem != null) {
                    KeyboardUtils.setKeyboardVisible(activity, rootView, true);
                    searchMenuItem.expandActionView();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onRestoreInstanceState.
        outState.putSerializable("account", account);
        outState.putString("path", folderPath);
        outState.putSerializable("folder", folder);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        account = (CloudAccount) savedInstanceState.getSerializable("account");
        folderPath = savedInstanceState.getString("path");
        folder = (CloudServiceObject) savedInstanceState.getSerializable("folder");
    }

    /**
     * Closes the search field and keyboard; the caller lists the folder again if needed.
     */
    public final void collapseSearch() {
        if (llAdvancedSearch != null) llAdvancedSearch.setVisibility(View.GONE);
        KeyboardUtils.setKeyboardVisible(activity, rootView, false);
        if (searchView != null) searchView.clearFocus();
    }

    /**
     * Run by ArchiveCloudFolderSortListener when its check answers true: lists the folder again.
     */
    public final void handlePositiveResult() {
        ((ArchiveCloudFolderPresenter) presenter).loadFolder(folderPath, null, false);
    }

    public final void toast(int message) {
        if (activity == null) return;
        ToastHelper.makeCustomToast(activity, activity.getString(message), null,
                activity.getResources().getColor(R.color.white),
                activity.getResources().getColor(R.color.archive_primary_dark), Toast.LENGTH_SHORT, false).show();
    }

    // ---------------------------------------------------------------- adapter callbacks

    @Override
    public void onMenuClick(ArchiveEntry item, int position) {
        KeyboardUtils.hideKeyboard(rootView);
        BottomSheetsMenu menu = new BottomSheetsMenu(activity, bottomsheet);
        // rowId 1 is a folder, 2 a file. Folders get FolderMenuListener, files ArchiveMenuListener;
        // the ids below are the ones both listeners switch on.
        if (item.getId() == 1) {
            menu.addMenuItem(new BottomSheetsMenuItem(activity, R.drawable.ic_edit, R.string.rename_item_menu, 2, R.color.archive_primary));
            menu.addMenuItem(new BottomSheetsMenuItem(activity, R.drawable.ic_delete, R.string.delete_item_menu, 5));
            menu.addMenuItem(new BottomSheetsMenuItem(activity, R.drawable.ic_copy, R.string.copy_item_menu, 4));
            menu.addMenuItem(new BottomSheetsMenuItem(activity, R.drawable.ic_move, R.string.move_item_menu, 3, R.color.archive_primary));
            menu.addMenuItem(new BottomSheetsMenuItem(activity, R.drawable.ic_download, R.string.download, 8));
            menu.setBottomSheetsMenuListener(new FolderMenuListener(this, item, position));
        } else {
            menu.addMenuItem(new BottomSheetsMenuItem(activity, R.drawable.ic_download, R.string.download, 7, R.color.archive_primary));
            menu.addMenuItem(new BottomSheetsMenuItem(activity, R.drawable.ic_edit, R.string.rename_item_menu, 2));
            menu.addMenuItem(new BottomSheetsMenuItem(activity, R.drawable.ic_delete, R.string.delete_item_menu, 5));
            menu.addMenuItem(new BottomSheetsMenuItem(activity, R.drawable.ic_copy, R.string.copy_item_menu, 4));
            menu.addMenuItem(new BottomSheetsMenuItem(activity, R.drawable.ic_move, R.string.move_item_menu, 3, R.color.archive_primary));
            if (AppUtils.isAudioExtension(item.getName()) || AppUtils.isVideoExtension(item.getName()))
                menu.addMenuItem(new BottomSheetsMenuItem(activity, R.drawable.ic_playlist_add, R.string.add_to_playlist, 25));
            menu.setBottomSheetsMenuListener(new ArchiveMenuListener(position, this, item));
        }
        if (bottomsheet != null) bottomsheet.showWithSheetView(menu);
    }

    @Override
    public void onItemClick(ArchiveEntry item, int position) {
        if (item.getId() == 1) onFolderClick(item);
        else onMenuClick(item, position);
    }

    @Override
    public void onFolderClick(ArchiveEntry item) {
        if (searchMenuItem != null && searchMenuItem.isActionViewExpanded()) searchMenuItem.collapseActionView();
        collapseSearch();
        openFolder((CloudServiceObject) item.getModel());
    }

    @Override
    public void onSelectionModeStarted() {
        if (toolbar != null) toolbar.startActionMode(new ActionModeCallback(this));
    }

    @Override
    public void onSelectionChanged(HashMap selection, int position) {
        // Replaces the whole selection, then retitles the action mode, e.g. "<selected_items> 3".
        selectedItems.clear();
        selectedItems.putAll(selection);
        if (actionMode != null) {
            actionMode.setTitle(String.format(Locale.getDefault(), "%s %d", activity.getResources().getString(R.string.selected_items), selectedItems.size()));
        }
    }

    /**
     * The adapter reached its last item: the next page is requested when there is one.
     */
    @Override
    public void onSelectionChanged() {
        if (nextPageToken == null) return;
        if (pwLoadMoreElements != null) pwLoadMoreElements.setVisibility(View.VISIBLE);
        ((ArchiveCloudFolderPresenter) presenter).loadFolder(folderPath, nextPageToken, false);
    }

    // ---------------------------------------------------------------- item actions

    public final void showRenameDialog(final ArchiveEntry item) {
        showContentDialog(activity, R.string.rename, activity.getString(R.string.new_name), item.getName(), new app.ads4.StringCallback() {
            @Override
            public void onResult(String name) {
                Single renamed = cloudService.rename((CloudServiceObject) item.getModel(), name);
                disposables.add(CallbackDispatcher.observeOnMainThread(renamed.subscribeOn(AppExecutor.getInstance().getIoScheduler()))
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object updated) {
                                onItemUpdated((CloudServiceObject) updated);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) {
                                Timber.e(error);
                                onRenameError();
                            }
                        }));
            }
        }, R.color.archive_primary, R.string.rename);
    }

    public final void showDeleteDialog(final ArchiveEntry item, final int position) {
        showNegativeDialog(activity, R.string.confirm_delete, item.getName(), new app.ads4.ClickListener() {
            @Override
            public void onClick() {
                final CloudServiceObject object = (CloudServiceObject) item.getModel();
                Single deleted = cloudService.deleteItem(object);
                showProgress();
                disposables.add(CallbackDispatcher.observeOnMainThread(deleted.subscribeOn(AppExecutor.getInstance().getIoScheduler()))
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object result) {
                                hideProgress();
                                ArrayList<CloudArchiveItem> removed = new ArrayList<>();
                                removed.add((CloudArchiveItem) item);
                                onFilesRemoved(removed);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) {
                                hideProgress();
                                Timber.e(error);
                                onDeleteError();
                            }
                        }));
            }
        }, R.color.archive_primary, R.string.delete);
    }

    /**
     * Action 2 moves the item; the cloud folder picker calls back onUploadRequested.
     */
    public final void selectFolderForMove(ArchiveEntry item) {
        CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(new ArchiveSelectFolderCloudForActionViewController(this, item, account, AppUtils.getRootFolder(account.serviceType), 2))), "select-folder-move", getRouter());
    }

    /**
     * Action 3 copies the item; the cloud folder picker calls back onUploadRequested.
     */
    public final void selectFolderForCopy(ArchiveEntry item) {
        CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(new ArchiveSelectFolderCloudForActionViewController(this, item, account, AppUtils.getRootFolder(account.serviceType), 3))), "select-folder-copy", getRouter());
    }

    /**
     * Action 1 downloads one file; the local folder picker calls back onArchiveFolderSelected.
     */
    public final void selectFolderForDownload(ArchiveEntry item) {
        CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(new ArchiveSelectFolderForActionViewController(this, item, 1))), "select-folder-download", getRouter());
    }

    /**
     * Action 1 downloads the file into the chosen local folder. Action 4 downloads every file
     * under the cloud folder, keeping its sub-folders below the chosen one.
     */
    @Override
    public void onArchiveFolderSelected(final String localPath, int action, ArchiveEntry item, final String folderName) {
        final CloudServiceManager manager = CloudServiceManager.getInstance(TDownloadedApplication.getInstance().getApplicationContext());
        if (action == 1) {
            DownloadRxFactory.startDownload(localPath, (CloudArchiveItem) item, account, manager, Functions.EMPTY_ACTION, folderName);
            toast(R.string.download_transfer);
        } else if (action == 4) {
            CloudServiceObject cloudFolder = (CloudServiceObject) item.getModel();
            Observable<ArchiveCloudFolderPresenter.FolderEntry> files = ((ArchiveCloudFolderPresenter) presenter).collectFolderFiles("/".concat(cloudFolder.getName()), cloudFolder.getPath(), account, cloudService);
            disposables.add(files.subscribeOn(AppExecutor.getInstance().getIoScheduler())
                    .observeOn(AppExecutor.getInstance().getMainThreadScheduler())
                    .subscribe(new Consumer<ArchiveCloudFolderPresenter.FolderEntry>() {
                        @Override
                        public void accept(ArchiveCloudFolderPresenter.FolderEntry entry) {
                            CloudArchiveItem fileItem = new CloudArchiveItem();
                            ArchiveCloudFolderPresenter.fillItemModel(entry.item, fileItem);
                            DownloadRxFactory.startDownload(localPath.concat(entry.parentPath), fileItem, account, manager, Functions.EMPTY_ACTION, folderName);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) {
                            Timber.e(error);
                            onDownloadError();
                        }
                    }));
            toast(R.string.download_transfer);
        }
    }

    /**
     * Called by the cloud folder picker with the chosen destination. Actions 2 and 8 move, 3 and
     * 9 copy; 2 and 3 act on item, 8 and 9 on the items picked in selection mode.
     */
    @Override
    public void onUploadRequested(CloudServiceObject destination, int action, ArchiveEntry item, CloudAccount cloudAccount) {
        // Closes the pickers pushed above this controller.
        List<RouterTransaction> backstack = getRouter().getBackstack();
        for (int i = 0; i < backstack.size() - 1; i++) {
            if (backstack.get(i).controller() == this) {
                getRouter().setBackstack(new ArrayList<>(backstack.subList(0, i + 1)), null);
                break;
            }
        }
        final boolean move = action == 2 || action == 8;
        ArrayList<ArchiveEntry> targets = new ArrayList<>();
        if (action == 8 || action == 9) targets.addAll(pendingItems);
        else if (item != null) targets.add(item);
        if (targets.isEmpty()) return;

        showProgress();
        List<Single> operations = new ArrayList<>();
        for (ArchiveEntry target : targets) {
            CloudServiceObject object = (CloudServiceObject) target.getModel();
            operations.add(move ? cloudService.moveItem(destination, object) : cloudService.copyItem(destination, object));
        }
        Single all = Single.concat((Iterable) operations).toList();
        disposables.add(CallbackDispatcher.observeOnMainThread(all.subscribeOn(AppExecutor.getInstance().getIoScheduler()))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object results) {
                        hideProgress();
                        refreshFolder();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        hideProgress();
                        Timber.e(error);
                        if (move) onMoveError();
                        else onCopyError();
                    }
                }));
    }

    // ---------------------------------------------------------------- ArchiveCloudFolderView

    @Override
    public void showEmpty() {
        if (tvMessageAlert != null) {
            tvMessageAlert.setText(R.string.no_data_in_folder);
            tvMessageAlert.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFolderCreated() {
        toast(R.string.folder_created);
        refreshFolder();
    }

    @Override
    public CloudServiceObject getCurrentFolder() {
        return folder;
    }

    @Override
    public String getCurrentFolderPath() {
        return folderPath;
    }

    /**
     * Pushes the folder on this router, tagged with its path.
     */
    @Override
    public void openFolder(CloudServiceObject cloudFolder) {
        getRouter().pushController(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(new ArchiveCloudFolderViewController(account, cloudFolder.getPath(), cloudFolder))).popChangeHandler(new HorizontalEasingChangeHandler()).tag(cloudFolder.getPath()));
    }

    @Override
    public void hideSearchProgress() {
        ProgressWheel progress = getProgressFromController(this);
        if (progress != null) progress.setVisibility(View.GONE);
    }

    @Override
    public void showSearchProgress() {
        ProgressWheel progress = getProgressFromController(this);
        if (progress != null) progress.setVisibility(View.VISIBLE);
    }

    /**
     * Lists the first page of the folder again.
     */
    @Override
    public void refreshFolder() {
        ((ArchiveCloudFolderPresenter) presenter).loadFolder(folderPath, null, false);
    }

    @Override
    public void reloadFolder() {
        refreshFolder();
    }

    /**
     * Shows search results in place of the folder page; there is no further page to load.
     */
    @Override
    public void showItems(List baseItems) {
        hideSearchProgress();
        nextPageToken = null;
        archiveAdapter.hasMore = false;
        items.clear();
        items.addAll(baseItems);
        refreshList();
        if (items.isEmpty()) showEmpty();
        else if (tvMessageAlert != null) tvMessageAlert.setVisibility(View.GONE);
    }

    @Override
    public void onItemsAdded(ArrayList<CloudArchiveItem> added) {
        int start = items.size();
        items.addAll(added);
        archiveAdapter.notifyItemRangeInserted(start, added.size());
        if (tvMessageAlert != null && !items.isEmpty()) tvMessageAlert.setVisibility(View.GONE);
    }

    /**
     * Shows the details the presenter loaded for one item.
     */
    @Override
    public void showItem(CloudArchiveItem item) {
        String path = ((CloudServiceObject) item.getModel()).getPath();
        showMessageDialog(activity, item.getName(), item.getExtra().concat("\n").concat(path != null ? path : ""), null, R.color.archive_primary, R.string.ok, true);
    }

    @Override
    public void refreshList() {
        archiveAdapter.notifyDataSetChanged();
        if (wrapperAdapter != null) wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * Puts the entry at the top of the list.
     */
    @Override
    public void showRootItem(ArchiveEntry root) {
        items.add(0, root);
        archiveAdapter.notifyItemInserted(0);
        if (tvMessageAlert != null) tvMessageAlert.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadError() {
        toast(R.string.error_operation);
    }

    @Override
    public void onDeleteError() {
        toast(R.string.error_delete_file);
    }

    @Override
    public void onCopyError() {
        toast(R.string.error_copy_file);
    }

    @Override
    public void onMoveError() {
        toast(R.string.error_move_file);
    }

    @Override
    public void onRenameError() {
        toast(R.string.error_rename_file);
    }

    @Override
    public void onCreateFolderError() {
        toast(R.string.error_operation);
    }

    @Override
    public void onUploadError() {
        toast(R.string.error_create_upload);
    }

    @Override
    public void onExportError() {
        toast(R.string.error_export_operation);
    }

    @Override
    public void onConversionError() {
        toast(R.string.error_conversion_video_to_audio);
    }

    @Override
    public void showLoadDataError() {
        if (swArchiveFiles != null) swArchiveFiles.setRefreshing(false);
        if (pwLoadMoreElements != null) pwLoadMoreElements.setVisibility(View.GONE);
        if (archiveAdapter != null) archiveAdapter.loadingMore = false;
        toast(R.string.error_load_data);
    }

    @Override
    public void showError(Throwable throwable) {
        Timber.e(throwable);
        toast(R.string.error_operation);
    }

    @Override
    public void onCopyFilesError(Throwable throwable) {
        Timber.e(throwable);
        toast(R.string.error_copy_files);
    }

    @Override
    public void onPlaylistAddResult(Boolean added) {
        if (added == null || !added) toast(R.string.error_create_playlist);
    }

    /**
     * cursor is the page token the page was asked with: null replaces the list with the first
     * page, any other value appends the page.
     */
    @Override
    public void showFolderFiles(PageState pageState, String cursor) {
        if (swArchiveFiles != null) swArchiveFiles.setRefreshing(false);
        if (cursor != null) {
            appendFolderFiles(pageState);
            return;
        }
        items.clear();
        items.addAll(pageState.items);
        nextPageToken = pageState.hasMore ? pageState.continuationToken : null;
        archiveAdapter.hasMore = nextPageToken != null;
        archiveAdapter.loadingMore = false;
        refreshList();
        if (items.isEmpty()) showEmpty();
        else if (tvMessageAlert != null) tvMessageAlert.setVisibility(View.GONE);
    }

    @Override
    public void appendFolderFiles(PageState pageState) {
        if (pwLoadMoreElements != null) pwLoadMoreElements.setVisibility(View.GONE);
        nextPageToken = pageState.hasMore ? pageState.continuationToken : null;
        archiveAdapter.hasMore = nextPageToken != null;
        archiveAdapter.loadingMore = false;
        onItemsAdded(new ArrayList<>(pageState.items));
    }

    @Override
    public void showLoading() {
        showWaitDialog(R.color.archive_primary, activity);
    }

    @Override
    public void showLoadingDetails() {
        showWaitDialog(R.color.archive_primary, activity);
    }

    @Override
    public PublishSubject<String> getSearchObservable() {
        return pathSubject;
    }

    /**
     * Refills every row that shows the same cloud object (same id) from the updated one.
     */
    @Override
    public void onItemUpdated(CloudServiceObject updated) {
        for (int i = 0; i < items.size(); i++) {
            ArchiveEntry entry = items.get(i);
            if (!(entry instanceof CloudArchiveItem)) continue;
            CloudServiceObject current = (CloudServiceObject) entry.getModel();
            if (current.getId() != null && current.getId().equals(updated.getId())) {
                ArchiveCloudFolderPresenter.fillItemModel(updated, (CloudArchiveItem) entry);
                updateItem(i);
            }
        }
    }

    @Override
    public void updateItem(int position) {
        archiveAdapter.notifyItemChanged(position);
    }

    @Override
    public void onFilesRemoved(ArrayList<CloudArchiveItem> removed) {
        items.removeAll(removed);
        refreshList();
        if (items.isEmpty()) showEmpty();
    }

    @Override
    public void onFileDownloaded(File file, String cloudFolderName) {
        if (activity == null) return;
        ToastHelper.makeCustomToast(activity, file.getName(), null,
                activity.getResources().getColor(R.color.white),
                activity.getResources().getColor(R.color.archive_primary_dark), Toast.LENGTH_SHORT, false).show();
    }

    @Override
    public void showProgress() {
        if (progressOperation != null) progressOperation.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if (progressOperation != null) progressOperation.setVisibility(View.GONE);
    }

    // Below: the view members the presenter's callbacks call; each does what its name says with
    // the views this screen already has.

    /** A failed load or task: stops the refresh and load-more indicators and tells the user. */
    @Override
    public void showErrorState() {
        showLoadDataError();
    }

    /** Nothing more to page in: the list stops asking for a next page. */
    @Override
    public void showNoMoreItems() {
        nextPageToken = null;
        archiveAdapter.hasMore = false;
        archiveAdapter.loadingMore = false;
        if (pwLoadMoreElements != null) pwLoadMoreElements.setVisibility(View.GONE);
    }

    /** Shows the list as it is now, or the empty notice when it has no rows. */
    @Override
    public void showContent() {
        if (swArchiveFiles != null) swArchiveFiles.setRefreshing(false);
        refreshList();
        if (items.isEmpty()) showEmpty();
        else if (tvMessageAlert != null) tvMessageAlert.setVisibility(View.GONE);
    }

    /** Ends any running indication: the wait dialog, the search and the operation progress. */
    @Override
    public void hideLoading() {
        closeDialogs();
        hideSearchProgress();
        hideProgress();
    }

    /** A search result page replaces the list; search results have no further page. */
    @Override
    public void showPage(PageState pageState) {
        showItems(pageState.items);
    }

    @Override
    public void onItemActionCompleted() {
        toast(R.string.operation_complete);
    }

    /** Shows the loaded details of one cloud object, as showItem does for a row. */
    @Override
    public void showCloudObject(CloudServiceObject cloudServiceObject) {
        String path = cloudServiceObject.getPath();
        showMessageDialog(activity, cloudServiceObject.getName(), path != null ? path : "", null, R.color.archive_primary, R.string.ok, true);
    }

    /** The transfer finished: the folder is listed again so it shows the change. */
    @Override
    public void onDetailsLoaded() {
        refreshFolder();
    }

    /** The uploaded object enters the folder: the folder is listed again. */
    @Override
    public void onUploadCompleted(CloudServiceObject uploaded) {
        refreshFolder();
    }

    /** Its only caller (ActionRouter, add to playlist) delivers the Boolean of a playlist add. */
    @Override
    public void onSearchResult(Boolean resultIsEmpty) {
        onPlaylistAddResult(resultIsEmpty);
    }

    @Override
    public void showCloudOperationError(Throwable error) {
        showError(error);
    }

    /** The folder is listed again so it shows the change. */
    @Override
    public void onCloudOperationCompleted() {
        refreshFolder();
    }

    /** Some of the picked items failed: the user is told and the folder listed again. */
    @Override
    public void onItemsError(Throwable error) {
        showError(error);
        refreshFolder();
    }

    /** The picked items were processed (deleted): their rows go. */
    @Override
    public void onItemsProcessed(ArrayList processed) {
        items.removeAll(processed);
        refreshList();
        if (items.isEmpty()) showEmpty();
    }

    @Override
    public void showBatchError(Throwable error) {
        if (error != null) Timber.e(error);
        toast(R.string.error_operation);
        refreshFolder();
    }

    @Override
    public void onBatchCompleted() {
        refreshFolder();
    }

    @Override
    public void onItemChanged(int index) {
        updateItem(index);
    }

    @Override
    public void showErrorMessage() {
        toast(R.string.error_operation);
    }

    @Override
    public void showSuccessMessage() {
        toast(R.string.operation_complete);
    }

    /** A second request while one runs only tells the user the first has started. */
    @Override
    public void showOperationRunning() {
        toast(R.string.operation_taken);
    }

    /**
     * Action-mode callback for multi-selection: delete, move or copy the picked items. this$0 is
     * the controller, as the delete confirmation (CallbackDispatcher2) reads it.
     */
    public static final class ActionModeCallback implements ActionMode.Callback {
        public final ArchiveCloudFolderViewController this$0;

        public ActionModeCallback(ArchiveCloudFolderViewController controller) {
            this.this$0 = controller;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            this$0.actionMode = mode;
            mode.setTitle(String.format(Locale.getDefault(), "%s %d", this$0.activity.getResources().getString(R.string.selected_items), 1));
            mode.getMenuInflater().inflate(R.menu.menu_action_mode_local, menu);
            // Share, upload and playlist act on local files only.
            menu.removeItem(R.id.mn_share);
            menu.removeItem(R.id.mn_uploads);
            menu.removeItem(R.id.mn_add_multiple_to_playlist);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            ArchiveCloudFolderViewController controller = this$0;
            switch (item.getItemId()) {
                case R.id.mn_delete:
                    // The confirmation finishes this mode, then deletes the selection.
                    controller.showNegativeDialog(controller.activity, R.string.confirm_delete,
                            String.format(Locale.getDefault(), "%s %d", controller.activity.getString(R.string.selected_items), controller.selectedItems.size()),
                            new CallbackDispatcher2(0, this, mode), R.color.archive_primary, R.string.delete);
                    return true;
                case R.id.mn_move:
                case R.id.mn_copy: {
                    // 8 moves, 9 copies the picked items.
                    int action = item.getItemId() == R.id.mn_move ? 8 : 9;
                    ArrayList<ArchiveEntry> selected = new ArrayList<ArchiveEntry>(controller.selectedItems.values());
                    mode.finish();
                    if (selected.isEmpty()) return true;
                    controller.pendingItems.clear();
                    controller.pendingItems.addAll(selected);
                    CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(new ArchiveSelectFolderCloudForActionViewController(controller, selected, controller.account, AppUtils.getRootFolder(controller.account.serviceType), action))), "select-folder-cloud-multiple", controller.getRouter());
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            this$0.actionMode = null;
            // Ending the mode clears the adapter's selection.
            if (this$0.archiveAdapter != null) {
                this$0.archiveAdapter.selectionMode = false;
                this$0.archiveAdapter.selectedItems.clear();
                this$0.archiveAdapter.notifyDataSetChanged();
            }
        }
    }
}
