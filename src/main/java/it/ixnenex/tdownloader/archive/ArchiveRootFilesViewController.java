/*
 * Shows the archive's top-level folder in a RecyclerView that switches between a multi-column grid
 * and a single-column list, and turns menu, selection and dialog choices into background
 * operations run through an ArchiveFolderPresenter. onCreateView builds the themed view and calls
 * setupRecyclerView, which binds the views, reads the stored display mode and wraps the files
 * adapter in a LoadingIndicator; onAttach then re-syncs the mode and subscribes to the host
 * presenter. The presenter reports back through the view methods (showFiles, onFilesRemoved, the
 * error toasts), which update the shared files list and notify the adapters. The copy, move,
 * rename, delete and upload starts check and set the presenter's running flag and are skipped
 * while it is set. Multi-item choices are parked in pendingItems until a folder or cloud account
 * is picked, and the parent controller must be an ArchiveViewController that also implements
 * ArchiveHost.
 */
package it.ixnenex.tdownloader.archive;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.github.clans.fab.FloatingActionButton;

import account.CloudAccount;
import app.archive.adapter.ArchiveFilesAdapter;
import app.archive.adapter.ArchiveFilesThumbAdapter;
import app.archive.adapter.LoadingIndicator;
import app.ads.AdDispatcher;
import app.billing.ActionDispatcher;
import io.reactivex.Flowable;
import app.billing.BillingManager;
import app.callbacks.CallbackDispatcher;
import io.reactivex.internal.functions.ObjectHelper;
import ui.clicks.NavigateUpListener;
import sessions.CloudServiceManager;
import com.afollestad.materialdialogs.MaterialDialog;
import app.ads4.ClickListener;
import app.ads4.StartupState;
import app.ads4.StringCallback;
import app.consent.ErrorLogger;
import it.appideas.totaldownloader.R;
import it.ixnenex.LocalFileContentProvider;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenuItem;
import it.ixnenex.tdownloader.view.widget.SmoothScrollLinearManager;
import timber.log.Timber;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.media2.Dispatcher2;
import app.media2.PlaylistRepository;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.BiConsumerSingleObserver;
import app.dispatch2.FolderCopyEmitter;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import recycler.ItemSpacing;
import recycler.ScrollState;
import repository.ArchiveRepository;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.dispatch.MultiTaskHandler;
import ui.toast.ToastHelper;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import app.prefs.FileNameHelper;
import app.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Root listing of the archive. It shows the same list either as a grid or as a single-column list,
 * depending on the stored "user.archive.display.mode.list" preference, and it starts file
 * operations through ArchiveFolderPresenter.
 */
public class ArchiveRootFilesViewController extends BaseController implements ArchiveRootFilesView, View.OnLayoutChangeListener, ArchiveFilesAdapter.ArchiveFilesListener, ArchiveCloudAccountsUploadFilesInfoViewController.UploadSelectionListener, ArchiveFolderSelectionTarget, ArchiveMenuHelper.FileOpenListener
{
    /**
     * Adapter actually set on the RecyclerView: it wraps adapter, carries the spacing decoration
     * and holds the scroll state that folder navigation resets. It is null until setupRecyclerView
     * runs and is destroyed in onDestroyView.
     */
    @Nullable
    public LoadingIndicator wrapperAdapter;

    /**
     * Span count last computed in onLayoutChange from the view's right edge; it keeps its old
     * value while in list mode, because onLayoutChange returns early there.
     */
    public int columnCount;

    /**
     * Installed on the grid layout manager in setupRecyclerView, and again each time
     * applyLayoutManager builds a multi-column manager.
     */
    public ArchiveSpanSizeLookup2 spanSizeLookup;

    /**
     * Returned by getSearchText and passed with the folder path to every startSearch call and to
     * openFile. No code in this class assigns it, so it is null unless set from outside.
     */
    public String sortKey;

    public boolean isHidden;

    /**
     * Optional in the layout, so its click listener is only wired when the bound view exists.
     */
    @BindView(R.id.fab)
    @Nullable
    protected FloatingActionButton fab;

    /**
     * Built from the activity with Archive_Files_Theme; the inflater is cloned into it, so every
     * inflated view and every dialog opened with context gets that theme.
     */
    public ContextThemeWrapper themedContext;

    /** The themed context; dialogs and popups opened for this screen use it. */
    public Context context;

    /**
     * Captured in onCreateView and used for toasts, dialogs, resources and column sizing; it is
     * refreshed each time the view is created.
     */
    public Activity activity;

    /**
     * Result of ButterKnife.bind in setupRecyclerView; unbinding it in onDestroyView nulls the
     * bound view fields, which is why the animation end callbacks re-check swArchiveFilesLocal.
     */
    public Unbinder unbinder;

    /**
     * Observer handed to the parent's pageSelectedSubject in onCreateView.
     */
    public ArchiveCallback archiveListener;

    /**
     * Disposed in onDestroyView so a recreated view does not leave a second subscription on the
     * parent's subject.
     */
    public Disposable archiveSubscription;

    /**
     * Built on the FileMetadataArchiveRepository singleton in setupRecyclerView and copied into
     * the presenter by createPresenter.
     */
    public ArchiveRepository localRepository;

    /**
     * Inner adapter over files; its viewType is 2 in list mode and 1 in grid mode, and it is set
     * to null in onDestroyView.
     */
    public ArchiveFilesThumbAdapter adapter;

    /**
     * Target width in pixels of one grid column, from 150 dp; it is the divisor in
     * computeColumnCount.
     */
    public float columnWidth;

    public PreferenceStore preferences;

    public View rootView;

    @BindView(R.id.rv_archive_files)
    RecyclerView rvArchiveFiles;

    /**
     * Boxed and null until setupRecyclerView reads it from preferences; true means single-column
     * list. onPrepareOptionsMenu reloads it from preferences and toggleListMode flips it.
     */
    public Boolean listMode;

    /**
     * Optional pull-to-refresh container; all the fade-out and fade-in animations of a
     * display-mode switch run on it.
     */
    @Nullable
    @BindView(R.id.sw_archive_files)
    SwipeRefreshLayout swArchiveFilesLocal;

    /**
     * The parent controller cast in onCreateView; selection, sort, search and item-menu requests
     * go through it.
     */
    public ArchiveHost parentCallback;

    public CloudServiceManager cloudServiceManager;

    /**
     * When true, the next showFiles replaces the list, looks for pendingScrollFile, scrolls to it
     * and then clears this flag.
     */
    public boolean scrollToPending;

    /**
     * Must be set whenever scrollToPending is true; its uuid is compared case-insensitively with
     * each loaded item's uuid.
     */
    public FileMetadataArchive pendingScrollFile;

    /**
     * Exposed through getSearchObservable; nothing in this class emits on it.
     */
    public final PublishSubject<String> searchSubject = PublishSubject.create();

    /**
     * Opens files for onItemClick and loads playable files for selectLocalFolder, with this
     * controller as its listener.
     */
    public final ArchiveMenuHelper fileActionHelper = new ArchiveMenuHelper(this);

    /**
     * Recreated on every onAttach and disposed and nulled in onDestroy, so code that adds to it
     * first checks that it is non-null and not disposed.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Folder used when the list is reloaded after a removal, move or change.
     */
    public String rootPath = "/";

    /**
     * The same list instance is given to the adapter's constructor, so every add or remove here
     * must be followed by an adapter notification or the RecyclerView goes out of sync.
     */
    public final ArrayList files = new ArrayList<>();

    /**
     * Copy of the adapter's current selection, replaced wholesale in onSelectionChanged;
     * multi-item actions read its values.
     */
    public final HashMap selectedItems = new HashMap<>();

    /**
     * Snapshot of the selection taken before the folder or account picker is pushed; read later by
     * onArchiveFolderSelected cases 8 and 9 and by runCloudAction case 11.
     */
    public ArrayList<ArchiveEntry> pendingItems = new ArrayList<>();

    /**
     * Conductor recreates controllers through either this constructor or the Bundle one.
     */
    public ArchiveRootFilesViewController()
    {
    }

    public ArchiveRootFilesViewController(Bundle args)
    {
        super(args);
    }

    /**
     * Callbacks into the parent controller; onCreateView casts getParentController() to this type,
     * so the parent must implement it.
     */
    public interface ArchiveHost
    {
        /**
         * Receives the raw selection map and its size each time the adapter reports a change.
         */
        void updateSelection(HashMap list, int size);

        void clearSelection();

        void onOperationDone();

        void openSearch();

        void changeSortOrder();

        /**
         * Asked to show the menu for one entry; the listener passed in is built with this
         * controller and that entry.
         */
        void showItemMenu(ArchiveEntry item, ArchiveItemMenuListener menuListener);

        void refreshHost();
    }

    /**
     * Lets the host redraw when the adapter enters selection mode.
     */
    @Override
    public void onSelectionModeStarted()
    {
        parentCallback.refreshHost();
    }

    /**
     * Builds the view in a fixed order: theme, parent callbacks, inflation, preferences, page
     * subscription, menu, then setupRecyclerView, whose binding is needed before the swipe layout
     * can be configured.
     */
    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container)
    {
        themedContext = new ContextThemeWrapper(this.getActivity(), R.style.Archive_Files_Theme);
        context = themedContext;

        // RETAIN_DETACH keeps the view while the controller is detached, so the bound views and
        // adapters survive child pushes and are only released in onDestroyView.
        this.setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);

        activity = getActivity();
        // Both this cast and the one on the next subscription assume the parent is an
        // ArchiveViewController implementing ArchiveHost; any other parent throws
        // ClassCastException here.
        parentCallback = (ArchiveHost) this.getParentController();
        rootView = inflater.cloneInContext(themedContext).inflate(this.getLayoutId(), container, false);
        // Same preference file that loadDisplayMode reopens after onDestroy has nulled
        // preferences.
        preferences = PreferenceStore.getInstance(getApplicationContext(), "tdownloader_preference");

        archiveListener = new ArchiveCallback(this, 1);
        archiveSubscription = ((ArchiveViewController) this.getParentController()).pageSelectedSubject.subscribe(archiveListener);

        this.setHasOptionsMenu(true);
        // The menu starts visible; onChangeStarted and onChangeEnded then hide and show it around
        // each transition.
        setOptionsMenuHidden(false);
        // Binds the views; swArchiveFilesLocal below is only non-null after this call.
        setupRecyclerView();

        if(swArchiveFilesLocal != null)
        {
            swArchiveFilesLocal.setColorSchemeResources(R.color.archive_primary, R.color.archive_primary_dark);
            // A pull-to-refresh gesture is handled by ArchiveRefreshListener built with this
            // controller.
            swArchiveFilesLocal.setOnRefreshListener(new ArchiveRefreshListener(this));
        }

        return rootView;
    }

    /**
     * The root screen always reports "/" regardless of rootPath.
     */
    @Override
    public String getRootPath()
    {
        return "/";
    }

    /**
     * Brings listMode in line with the stored preference, which may have been changed while this
     * controller was detached. Example: stored true and listMode false gives viewType 2, then
     * toggleListMode writes !false = true and sets listMode to true.
     */
    public void loadDisplayMode()
    {
        // onDestroy nulls preferences, so it is reopened here before use.
        if(preferences == null)
        {
            preferences = PreferenceStore.getInstance(getApplicationContext(), "tdownloader_preference");
        }

        Boolean mode = (Boolean) preferences.get("user.archive.display.mode.list", Boolean.class, Boolean.FALSE);

        // Nothing changes when the stored mode already matches the current one.
        if(mode == listMode)
        {
            return;
        }

        int type = mode ? 2 : 1;

        adapter.viewType = type;

        // toggleListMode writes the negation of the old listMode, which here equals the value just
        // read, so the preference is left as stored.
        toggleListMode();

        if(getActivity() != null)
        {
            // Makes onPrepareOptionsMenu run again so the display-mode icon matches the new mode.
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Sets up bindings, layout manager, adapters, decoration and listeners; onCreateView depends
     * on it for binding the views.
     */
    public void setupRecyclerView()
    {
        // Without an activity it returns before binding, leaving the view fields and adapters
        // unset.
        if(getActivity() == null)
        {
            return;
        }

        columnWidth = AppUtils.dpToPx(150f, activity);

        unbinder = ButterKnife.bind(this, rootView);

        // progressOperation is inherited and may be absent from the layout.
        if(progressOperation != null)
        {
            progressOperation.setBarColor(activity.getResources().getColor(R.color.archive_primary));
        }

        // The display mode read here decides both the initial layout manager and the adapter's
        // viewType.
        listMode = (Boolean) preferences.get("user.archive.display.mode.list", Boolean.class, Boolean.FALSE);
        int spanCount;

        if(listMode)
        {
            rvArchiveFiles.setLayoutManager(new SmoothScrollLinearManager(getActivity(), 1));
        }
        else
        {
            // Width 0 makes computeColumnCount use the display width, since the view has not been
            // laid out yet.
            spanCount = computeColumnCount(0);
            rvArchiveFiles.setLayoutManager(new SmoothScrollLinearManager(getActivity(), spanCount));
        }

        FileMetadataArchiveRepository fileStore = FileMetadataArchiveRepository.getInstance();
        localRepository = new ArchiveRepository(fileStore);
        cloudServiceManager = CloudServiceManager.getInstance(activity);

        // Receives the files list itself, so later changes to files show through after a
        // notification.
        adapter = new ArchiveFilesThumbAdapter(getActivity(), files, this, true);

        if(listMode)
        {
            adapter.viewType = 2;
        }
        else
        {
            adapter.viewType = 1;
        }

        if(fab != null)
        {
            fab.setOnClickListener(new NavigateUpListener(this, 11));
        }

        // Scroll events go to ArchiveRootScrollListener2 built with this controller.
        rvArchiveFiles.addOnScrollListener(new ArchiveRootScrollListener2(this));
        spanSizeLookup = new ArchiveSpanSizeLookup2(this);

        // The wrapper is what the RecyclerView displays; adapter stays the inner data adapter.
        wrapperAdapter = new LoadingIndicator(getActivity(), adapter);

        Collections.emptyMap();
        new HashMap<>();
        ItemSpacing spacing = new ItemSpacing();
        wrapperAdapter.addSpacing(spacing);

        rvArchiveFiles.setAdapter(wrapperAdapter);
        // Replaces the manager with a single-span SmoothScrollLinearManager in both modes; in grid
        // mode the span count is then raised by onLayoutChange on the next layout.
        rvArchiveFiles.setLayoutManager(new SmoothScrollLinearManager(getActivity(), 1));

        // Item add and remove animations last 250 ms and 350 ms.
        rvArchiveFiles.getItemAnimator().setAddDuration(250);
        rvArchiveFiles.getItemAnimator().setRemoveDuration(350);

        // Registers onLayoutChange, which keeps the grid span count matched to the view width.
        rvArchiveFiles.addOnLayoutChangeListener(this);

        // The assignment compiles because SmoothScrollLinearManager extends GridLayoutManager, so
        // the span lookup can be set on it.
        GridLayoutManager manager = (SmoothScrollLinearManager) rvArchiveFiles.getLayoutManager();

        if(manager != null)
        {
            manager.setSpanSizeLookup(spanSizeLookup);
        }
    }

    public int getLayoutId()
    {
        return R.layout.archive_root_local_files_layout;
    }

    /**
     * Runs after every layout of the RecyclerView and recomputes the grid span. Example:
     * columnWidth 300 px and right 1080 give (int)(1080 / 300) = 3 columns.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        // Every manager this class sets is a GridLayoutManager or a subclass, so this cast holds
        // for them.
        GridLayoutManager layoutManager = (GridLayoutManager) ((RecyclerView) v).getLayoutManager();

        if(listMode)
        {
            return;
        }

        // right is the right edge in the parent's coordinates and is used as the width; a right of
        // 0 falls back to the display width in computeColumnCount.
        int mWidth = right;

        columnCount = computeColumnCount(mWidth);
        Timber.d("right: " + mWidth + " , column: " + columnCount);

        // setSpanCount triggers another layout and so another call here; comparing first stops
        // that from repeating once the count is stable.
        if(layoutManager.getSpanCount() != columnCount)
        {
            layoutManager.setSpanCount(columnCount);
            // The runnable is posted, so it runs after the current layout pass rather than inside
            // it.
            v.post(new ArchiveTaskRunnable(layoutManager, 1));
        }
    }

    @Override
    public final void onChangeStarted(@NonNull ControllerChangeHandler changeHandler, @NonNull ControllerChangeType changeType)
    {
        // The options menu stays hidden while a controller transition is running and is shown
        // again in onChangeEnded.
        super.onChangeStarted(changeHandler, changeType);

        this.setOptionsMenuHidden(true);
    }

    @Override
    public void onChangeEnded(@NonNull ControllerChangeHandler changeHandler, @NonNull ControllerChangeType changeType)
    {
        super.onChangeEnded(changeHandler, changeType);

        this.setOptionsMenuHidden(false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Each attach replaces the subscription set, starts a 500 ms timer on the main thread,
     * re-syncs the display mode and subscribes to the host presenter.
     */
    @Override
    public void onAttach(@NonNull View view)
    {
        super.onAttach(view);

        // Subscriptions from a previous attach are disposed first; otherwise their timer and
        // presenter subscription would keep running alongside the new ones.
        if(disposables != null)
        {
            disposables.clear();
            disposables.dispose();
            disposables = null;
        }

        disposables = new CompositeDisposable();

        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        AppExecutor.getInstance().getClass();
        Scheduler scheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(timeUnit, "unit is null");

        // One-shot timer firing after 500 ms on the main thread, which then runs
        // ArchiveRootActionCallback with this controller.
        Completable timer = Completable.timer(500L, timeUnit, scheduler);

        ArchiveRootActionCallback action = new ArchiveRootActionCallback(this);
        CallbackCompletableObserver consumer = new CallbackCompletableObserver(action);

        timer.subscribe(consumer);
        // Kept in disposables so the next onAttach or onDestroy cancels it if it is still pending.
        disposables.add(consumer);

        loadDisplayMode();

        // host is inherited; the presenter subscription gets ArchiveRefreshListener for items and
        // AdDispatcher(10) for errors and ends with the next attach or destroy.
        disposables.add(host.getPresenter().subscribe(new ArchiveRefreshListener(this), new AdDispatcher(10)));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
    {
        inflater.inflate(R.menu.archive_local, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Rereads the stored mode so the icon reflects it: grid icon while in grid mode, list icon
     * while in list mode.
     */
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu)
    {
        super.onPrepareOptionsMenu(menu);

        MenuItem display = menu.findItem(R.id.mn_display_mode);

        listMode = (Boolean) preferences.get("user.archive.display.mode.list", Boolean.class, Boolean.FALSE);

        if(display != null)
        {
            if(!listMode)
            {
                display.setIcon(R.drawable.baseline_grid_view_white_24);
            }
            else
            {
                display.setIcon(R.drawable.round_list_white_18);
            }
        }
    }

    /**
     * The display-mode item fades the list out and switches mode when the fade ends; sort and
     * search are forwarded to the host. The result of super is returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        int id = item.getItemId();

        if(id == R.id.mn_display_mode)
        {
            if(!listMode)
            {
                // Grid to list: 300 ms fade-out, then viewType 2 and toggleListMode, which fades
                // back in.
                swArchiveFilesLocal.animate().alphaBy(1f).alpha(0f).setDuration(300).setListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        // The view may have been unbound while the fade ran, in which case the
                        // switch is skipped.
                        if(swArchiveFilesLocal == null)
                        {
                            return;
                        }

                        try
                        {
                            // viewType is set before toggleListMode re-attaches the adapter, so
                            // the recreated rows use the list layout.
                            adapter.viewType = 2;
                            item.setIcon(R.drawable.round_list_white_18);
                            // Any exception from the switch is logged rather than thrown out of
                            // the animation callback.
                            toggleListMode();
                        }
                        catch(Exception e)
                        {
                            ErrorLogger.logException(e);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {

                    }
                }).start();
            }
            else
            {
                // List to grid: 250 ms fade-out, then viewType 1 and toggleListMode.
                swArchiveFilesLocal.animate().alphaBy(1f).alpha(0f).setDuration(250).setListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        if(swArchiveFilesLocal == null)
                        {
                            return;
                        }

                        try
                        {
                            adapter.viewType = 1;
                            item.setIcon(R.drawable.baseline_grid_view_white_24);
                            toggleListMode();
                        }
                        catch(Exception e)
                        {

                            ErrorLogger.logException(e);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {

                    }
                }).start();
            }
        }
        else if(id == R.id.mn_order_by)
        {
            parentCallback.changeSortOrder();
        }
        else if(id == R.id.mn_search)
        {
            parentCallback.openSearch();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDetach(@NonNull View view)
    {
        super.onDetach(view);
    }

    /**
     * Releases in order: the parent subscription, the wrapper adapter, the RecyclerView's adapter,
     * then the bindings; unbinding is last because it nulls rvArchiveFiles.
     */
    @Override
    public void onDestroyView(@NonNull View view)
    {
        super.onDestroyView(view);

        if(archiveSubscription != null)
        {
            archiveSubscription.dispose();
        }

        if(wrapperAdapter != null)
        {
            wrapperAdapter.destroy();
        }

        rvArchiveFiles.setAdapter(null);
        adapter = null;

        unbinder.unbind();
    }

    /**
     * After this, disposables is null; showFiles and onMenuItemSelected check for that before
     * adding.
     */
    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        preferences = null;

        disposables.clear();
        disposables.dispose();
        disposables = null;
    }

    @Override
    @NonNull
    public final MvpBasePresenter createPresenter()
    {
        // localRepository and cloudServiceManager are only assigned in setupRecyclerView. A presenter
        // created before that gets null for both.
        ArchiveRepository repository = localRepository;
        CloudServiceManager manager = cloudServiceManager;
        ArchiveFolderPresenter archivePresenter = new ArchiveFolderPresenter();
        archivePresenter.repository = repository;
        archivePresenter.archiveRepository = FileMetadataArchiveRepository.getInstance();
        archivePresenter.cloudServiceManager = manager;
        return archivePresenter;
    }

    @Override
    public final PublishSubject<String> getSearchObservable()
    {
        return searchSubject;
    }

    @Override
    @NonNull
    public final MvpBasePresenter getPresenter()
    {
        return (ArchiveFolderPresenter) presenter;
    }

    /**
     * The search text reported to the presenter is the same sortKey used for reloads.
     */
    @Override
    public final String getSearchText()
    {
        return sortKey;
    }

    /**
     * A new folder is shown by reloading the root listing rather than by inserting an item.
     */
    @Override
    public void onFolderCreated(String folderName)
    {
        ((ArchiveFolderPresenter) presenter).startSearch("/", sortKey);
    }

    @Override
    public void reloadRoot()
    {
        ((ArchiveFolderPresenter) presenter).startSearch("/", sortKey);
    }

    /**
     * The wait dialog from the base controller, tinted with the archive colour.
     */
    @Override
    public final void showLoading()
    {
        showWaitDialog(R.color.archive_primary, activity);
    }

    @Override
    public final void hideProgress()
    {
        if(progressOperation != null)
        {
            progressOperation.setVisibility(View.GONE);
        }
    }

    /**
     * The inline progress bar only appears when the list is empty, so a reload over existing items
     * does not cover them.
     */
    @Override
    public final void showProgress()
    {
        if(files.size() == 0 && progressOperation != null)
        {
            progressOperation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void dismissProgressDialog()
    {
        if(alertDialog != null)
        {
            alertDialog.dismiss();
        }
    }

    /**
     * Two paths. If items are already shown or a scroll is pending, the list is replaced and all
     * adapters refreshed. Otherwise this is a first load: items are appended with a range-insert
     * notification and fully refreshed 600 ms later. The empty message and the pending scroll are
     * handled after both.
     */
    @Override
    public void showFiles(List<MediaFileItem> list)
    {
        // A pull-to-refresh spinner is stopped as soon as data arrives.
        if(swArchiveFilesLocal != null && swArchiveFilesLocal.isRefreshing())
        {
            swArchiveFilesLocal.setRefreshing(false);
        }

        // scrollToPending forces the replace path even on an empty list, so the uuid search below
        // runs over the new data only.
        if(this.files.size() > 0 || scrollToPending)
        {
            this.files.clear();
            this.files.addAll(list);
            adapter.notifyDataSetChanged();

            if(wrapperAdapter != null)
            {
                wrapperAdapter.notifyDataSetChanged();

                // The premium check is only started while disposables is live; its result goes to
                // RootFilesCallback on the main thread.
                if(disposables != null && !disposables.isDisposed())
                {
                    Single premium = checkPremium();
                    AppExecutor.getInstance().getClass();
                    disposables.add(CallbackDispatcher.observeOnMainThread(premium.subscribeOn(Schedulers.io())).subscribe(new RootFilesCallback(this, 3)));
                }
            }
        }
        else
        {
            this.files.addAll(list);

            if(wrapperAdapter != null)
            {
                // Notifies the wrapper when present, else the inner adapter, so the insert is
                // reported once.
                wrapperAdapter.notifyItemRangeInserted(0, list.size());
            }
            else
            {
                adapter.notifyItemRangeInserted(0, list.size());
            }

            // The delayed full refresh re-reads both adapter fields when it runs, so it does
            // nothing for one that onDestroyView has cleared in the meantime.
            rvArchiveFiles.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    RecyclerView.Adapter filesAdapter = adapter;

                    if(filesAdapter != null)
                    {
                        filesAdapter.notifyDataSetChanged();
                    }

                    RecyclerView.Adapter wrapper = wrapperAdapter;

                    if(wrapper != null)
                    {
                        wrapper.notifyDataSetChanged();
                    }
                }
            }, 600);
        }

        // An empty result shows the no_data_in_folder message; any other result hides it.
        if(this.files.size() == 0)
        {
            if(tvMessageAlert != null)
            {
                tvMessageAlert.setVisibility(View.VISIBLE);
                tvMessageAlert.setText(R.string.no_data_in_folder);
            }
        }
        else
        {
            if(tvMessageAlert != null)
            {
                tvMessageAlert.setVisibility(View.GONE);
            }
        }

        if(scrollToPending)
        {
            scrollToPending = false;

            ArrayList files = this.files;

            if(files.size() > 0)
            {
                int scrollIndex = -1;
                boolean found = false;

                // Stops at the first match and skips items without a model. Example: uuids "a",
                // "B", "c" and a pending uuid "b" give scrollIndex 1.
                for(int i = 0; (i < files.size()) && !found; i++)
                {
                    MediaFileItem item = (MediaFileItem) files.get(i);
                    FileMetadataArchive archive = (FileMetadataArchive) item.model;

                    if(archive == null)
                    {
                        continue;
                    }

                    if(archive.getUuidFile().equalsIgnoreCase(pendingScrollFile.getUuidFile()))
                    {
                        scrollIndex = i;
                        found = true;
                    }
                }

                // Highlighting is switched on even when nothing matched, with selectedPosition
                // left at -1.
                ArchiveFilesAdapter filesAdapter = adapter;
                filesAdapter.highlightSelected = true;
                filesAdapter.selectedPosition = scrollIndex;

                if(scrollIndex > -1)
                {
                    // Scrolling to the match runs 500 ms later; with no match nothing scrolls.
                    rvArchiveFiles.postDelayed(new ArchiveRootScrollListener(this, scrollIndex), 500);
                }
            }
        }
    }

    @Override
    public final void onFilesLoaded(List<MediaFileItem> list)
    {
        showFiles(list);
    }

    /**
     * Shows the success toast, removes each reported item still in the list, then reloads rootPath
     * so the list matches storage.
     */
    @Override
    public final void onFilesRemoved(ArrayList<MediaFileItem> removed)
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.operation_complete), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();

        for(MediaFileItem o : removed)
        {
            // indexOf relies on the items' equals; items no longer in the list are skipped, so
            // repeated entries in removed do no harm.
            int pos = files.indexOf(o);

            if(pos > -1)
            {
                files.remove(pos);
                adapter.notifyDataSetChanged();
            }
        }

        ((ArchiveFolderPresenter) presenter).startSearch(rootPath, sortKey);
    }

    /**
     * Items reported here are still taken out of the list with a per-position notification, then
     * the error toast is shown; no reload follows.
     */
    @Override
    public final void onDeleteFilesError(List removed)
    {
        for(MediaFileItem o : (List<MediaFileItem>) removed)
        {
            int pos = files.indexOf(o);

            if(pos > -1)
            {
                files.remove(pos);
                adapter.notifyItemRemoved(pos);
            }
        }

        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_deletes_files), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void refreshList()
    {
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the system create-document picker with a suggested file name; the chosen location
     * comes back to onActivityResult with request code 7000.
     */
    @Override
    public final void exportFile(String extension, String name)
    {
        if(getActivity() != null)
        {
            // Registers 7000 with the controller so the activity result is routed back here.
            registerForActivityResult(7000);
            Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("*/*");
            // Only a trailing ".mpv" becomes ".ts", so name "clipmpv" with extension "mpv" gives "clipmpv.ts".
            intent.putExtra("android.intent.extra.TITLE", name.concat(".").concat(extension).replaceAll("\\.mpv$", ".ts"));
            startActivityForResult(intent, 7000);
        }
    }

    /**
     * Only an item still present in the list is redrawn.
     */
    @Override
    public final void onItemChanged(MediaFileItem item)
    {
        int pos = files.indexOf(item);

        if(pos > -1)
        {
            adapter.notifyItemChanged(pos);
        }
    }

    /**
     * The exported name is appended directly after the file_exported_message text.
     */
    @Override
    public final void showTitle(String title)
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.file_exported_message) + title, null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void refreshAdapter()
    {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onMoveFolderError()
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_move_folder), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void onMoveFilesError()
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_move_files), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void onMoveFileError()
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_move_file), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void onCopyFilesError(Throwable throwable)
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_copy_files), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void onCopyFolderError()
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_copy_folder), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void onCopyFileError()
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_copy_file), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void onExportError()
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_export_operation), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void onSearchError()
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_search_cloud), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void onLoadError()
    {
        if(swArchiveFilesLocal != null)
        {
            swArchiveFilesLocal.setRefreshing(false);
        }

        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_load_data), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    /**
     * An item not found in the list is ignored.
     */
    @Override
    public final void onItemDeleted(MediaFileItem archiveItem)
    {
        int pos = files.indexOf(archiveItem);

        if(pos > -1)
        {
            files.remove(pos);
            adapter.notifyItemRemoved(pos);
        }
    }

    /**
     * Redraws what is shown now, then reloads rootPath from the presenter.
     */
    @Override
    public final void reloadAfterChange()
    {
        adapter.notifyDataSetChanged();

        ((ArchiveFolderPresenter) presenter).startSearch(rootPath, sortKey);
    }

    /**
     * Removes the entry at once for immediate feedback, then reloads the folder.
     */
    @Override
    public final void showRootItem(ArchiveEntry model)
    {
        int pos = files.indexOf(model);

        if(pos > -1)
        {
            files.remove(pos);
            adapter.notifyItemRemoved(pos);
        }

        ((ArchiveFolderPresenter) presenter).startSearch(rootPath, sortKey);
    }

    @Override
    public final void onPlaylistAdded()
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.track_added_in_playlist), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void onPlaylistTracksAdded()
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.tracks_added_in_playlist), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    /**
     * A false result shows the generic error toast; a null result would throw when unboxed.
     */
    @Override
    public final void onPlaylistAddResult(Boolean result)
    {
        if(result)
        {
            ToastHelper.makeCustomToast(activity, activity.getString(R.string.track_added_in_playlist), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
        }
        else
        {
            ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_operation), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
        }
    }

    /**
     * The dialog's button only dismisses the base class's alertDialog; the conversion itself is
     * not touched here.
     */
    @Override
    public final void showVideoConversionDialog()
    {
        showMessageDialog(activity, activity.getString(R.string.conversion_video_to_audio_title), activity.getString(R.string.conversion_video_to_audio_content), new ClickListener()
        {
            @Override
            public void onClick()
            {
                MaterialDialog dialog = ArchiveRootFilesViewController.this.alertDialog;

                if(dialog != null)
                {
                    dialog.dismiss();
                }
            }
        }, R.color.archive_primary, R.string.continue_in_background, false);
    }

    /**
     * Offers every stored playlist in a single-choice dialog. With none, the positive button asks
     * the listener to create one; with one or more, a neutral button creates and the positive
     * button adds.
     */
    public final void addToPlaylist(PlaylistActionListener listener)
    {
        ((ArchiveFolderPresenter) presenter).getClass();
        PlaylistRepository.getInstance().getClass();
        ArrayList playlist = PlaylistRepository.getAllPlaylists(null);
        ArrayList names = new ArrayList<>();

        // names is built in the same order as playlist, which is also handed to the item callback,
        // so an index in one matches the other.
        for(PlayListGroupEntry entry : (ArrayList<PlayListGroupEntry>) playlist)
        {
            names.add(entry.getNamePlayList());
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);

        if(names.size() > 0)
        {
            // The wording differs only in being singular for exactly one playlist.
            if(names.size() == 1)
            {
                builder.content(R.string.select_playlist_to_add);
            }
            else
            {
                builder.content(R.string.select_playlist_to_add_multiple);
            }

            builder.contentColor(activity.getResources().getColor(R.color.playlist_primary_dark));

            builder.neutralText(R.string.create_playlist);
            builder.positiveText(R.string.add);
            builder.onNeutral(new RootFilesCallback(listener, 2));
            builder.positiveColor(activity.getResources().getColor(R.color.playlist_primary));
        }
        else
        {
            builder.content(R.string.no_playlist_to_add);
            builder.positiveText(R.string.create_playlist);
            builder.positiveColor(activity.getResources().getColor(R.color.playlist_primary));
            builder.onPositive(new MaterialDialog.SingleButtonCallback()
            {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull com.afollestad.materialdialogs.DialogAction which)
                {
                    listener.onCreatePlaylistRequested();
                }
            });
        }

        builder.negativeText(R.string.cancel);
        builder.negativeColor(activity.getResources().getColor(R.color.negative_dialog_color));

        builder.title(R.string.add_to_playlist);
        builder.items(names);
        builder.widgetColor(activity.getResources().getColor(R.color.playlist_primary));
        builder.autoDismiss(true);
        androidx.privacysandbox.ads.adservices.java.internal.a_2 itemCallback = new androidx.privacysandbox.ads.adservices.java.internal.a_2(16, listener, playlist);
        // -1 preselects no item.
        builder.itemsCallbackSingleChoice(-1, itemCallback);
        builder.show();
    }

    @Override
    public void onConversionError()
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_conversion_video_to_audio), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void onCreateUploadError()
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_create_upload), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    /** The upload was queued: tells the user the operation started, in the same toast style. */
    @Override
    public final void onCreateUploadSuccess()
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.operation_taken), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void onUploadSomeError()
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_create_some_upload), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void onOperationError()
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_operation), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void onItemOperationError()
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_operation), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void onTaskError()
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_operation), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void onActionError()
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_operation), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void onDeleteError()
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_delete_file), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    /**
     * Opens a subfolder: tells the host the operation is done, resets the saved scroll position,
     * then pushes an ArchiveInnerFolderViewController with a horizontal transition tagged by the
     * folder path.
     */
    @Override
    public void onFolderClick(ArchiveEntry item)
    {
        host.showMessage("default_adv");

        this.parentCallback.onOperationDone();

        if(wrapperAdapter != null)
        {
            ScrollState scrollState = wrapperAdapter.scrollState;
            // The stored position is set to 0 while its offset is kept.
            scrollState.set(0, scrollState.offset);
        }

        ArchiveInnerFolderViewController controller;
        String nodeId = item.getPath();

        // Entries with id 3 open at "/" instead of their own path.
        if(item.getId() == 3)
        {
            nodeId = "/";
        }

        controller = new ArchiveInnerFolderViewController(nodeId, item.thumbnail);
        com.bluelinelabs.conductor.Router router = this.getParentController().getRouter();
        Dispatcher2.pushWithEasing(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(controller)), nodeId, router);
    }

    @Override
    public void onFileOpened()
    {
        parentCallback.onOperationDone();
    }

    /**
     * Opening is delegated to the helper with "/" as the current folder and the parent's router
     * for any pushed screen.
     */
    @Override
    public void onItemClick(ArchiveEntry item, int position)
    {
        Activity currentActivity = activity;
        Router router = getParentController().getRouter();
        String key = sortKey;
        fileActionHelper.openFile(this, currentActivity, item, position, "/", router, key);
    }

    /**
     * Removes the item only when its folder actually changed; the comparison ignores case, so
     * "Music" and "music" count as unchanged.
     */
    @Override
    public final void onItemMoved(String oldFolder, ArchiveEntry item)
    {
        FileMetadataArchive metadataArchive = (FileMetadataArchive) ((MediaFileItem) item).model;
        String newFolder = metadataArchive.getPathFolderRelativeToRoot();

        if(newFolder.equalsIgnoreCase(oldFolder))
        {
            return;
        }

        int pos = this.files.indexOf(item);

        if(pos > -1)
        {
            files.remove(pos);
            adapter.notifyItemRemoved(pos);
        }
    }

    @Override
    public final void onRenameError()
    {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_rename_file), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    /**
     * Runs the operation chosen in the folder picker. The codes match what this class passes to
     * ArchiveSelectFolderForActionViewController: 2 moveItem, 3 copyItem, 6 moveFolder, 7
     * copyFolder, 8 copyOrMoveSelected, 9 copySelectedFolders. Each case is skipped if the
     * presenter is running, otherwise it sets running, shows loading, runs on Schedulers.io() and
     * delivers on the main thread.
     */
    @Override
    public final void onArchiveFolderSelected(String path, int action, ArchiveEntry item, String destinationId)
    {
        switch(action)
        {
            // From moveItem: a single item to the picked path.
            case 2:
            {
                ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) presenter;

                if(archivePresenter.running)
                {
                    break;
                }

                archivePresenter.running = true;

                if(archivePresenter.getView() != null)
                {
                    archivePresenter.getView().showLoading();
                }

                MediaFileItem mediaItem = (MediaFileItem) item;
                PlayListCopyOperation task = new PlayListCopyOperation(archivePresenter, mediaItem, destinationId, path, 1);
                Single single = Single.create(task);
                AppExecutor.getInstance().getClass();
                CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io())).subscribe(new ActionDispatcher(archivePresenter, path, item, 6));
                break;
            }
            // From copyItem: a single item copied to the picked path.
            case 3:
            {
                ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) presenter;

                if(archivePresenter.running)
                {
                    break;
                }

                archivePresenter.running = true;

                if(archivePresenter.getView() != null)
                {
                    archivePresenter.getView().showLoading();
                }

                FileCopyEmitter task = new FileCopyEmitter(archivePresenter, item, path, destinationId);
                Single single = Single.create(task);
                AppExecutor.getInstance().getClass();
                CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io())).subscribe(new BiConsumerSingleObserver<>(new ArchiveResultCallback(archivePresenter, path, item)));
                break;
            }
            // From moveFolder.
            case 6:
            {
                ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) presenter;

                if(archivePresenter.running)
                {
                    break;
                }

                archivePresenter.running = true;

                if(archivePresenter.getView() != null)
                {
                    archivePresenter.getView().showLoading();
                }

                MediaFileItem mediaItem = (MediaFileItem) item;
                com.applovin.impl.mediation.debugger.ui.a.g_2 task = new com.applovin.impl.mediation.debugger.ui.a.g_2(archivePresenter, mediaItem, path, destinationId, 3);
                Single single = Single.create(task);
                AppExecutor.getInstance().getClass();
                CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io())).subscribe(new ArchiveDialogCallback(archivePresenter, item, 1));
                break;
            }
            // From copyFolder.
            case 7:
            {
                ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) presenter;

                if(archivePresenter.running)
                {
                    break;
                }

                archivePresenter.running = true;

                if(archivePresenter.getView() != null)
                {
                    archivePresenter.getView().showLoading();
                }

                FolderCopyEmitter task = new FolderCopyEmitter(archivePresenter, (MediaFileItem) item, path, destinationId, 1);
                Single single = Single.create(task);
                AppExecutor.getInstance().getClass();
                CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io())).subscribe(new BiConsumerSingleObserver<>(new FolderContentsMapper(archivePresenter, item)));
                break;
            }
            // From copyOrMoveSelected: every entry in pendingItems.
            case 8:
            {
                ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) presenter;
                ArrayList<ArchiveEntry> items = this.pendingItems;

                if(archivePresenter.running)
                {
                    break;
                }

                archivePresenter.running = true;

                if(archivePresenter.getView() != null)
                {
                    archivePresenter.getView().showLoading();
                }

                // flatMap may run the per-item work concurrently and interleave results; toList
                // emits once every item completes, and an error from any one ends the whole list
                // with that error.
                Single single = Observable.fromIterable(items).flatMap(new ActionDispatcher(archivePresenter, path, destinationId, 5)).toList();
                AppExecutor.getInstance().getClass();
                CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io())).subscribe(new BiConsumerSingleObserver<>(new ArchiveTaskCallback(archivePresenter, 2)));
                break;
            }
            // From copySelectedFolders: every entry in pendingItems, mapped the same way on a
            // Flowable.
            case 9:
            {
                ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) presenter;
                ArrayList<ArchiveEntry> items = this.pendingItems;

                if(archivePresenter.running)
                {
                    break;
                }

                archivePresenter.running = true;

                if(archivePresenter.getView() != null)
                {
                    archivePresenter.getView().showLoading();
                }

                Single single = Flowable.fromIterable(items).flatMap(new app.billing.MultiTaskHandler(archivePresenter, path, destinationId, 6)).toList();
                AppExecutor.getInstance().getClass();
                CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io())).subscribe(new BiConsumerSingleObserver<>(new ArchiveResultCallback(archivePresenter, 3)));
                break;
            }
            // Any other code is ignored.
            default:
                break;
        }
    }

    /**
     * Without permission a premium dialog with a buy button is shown. With it, if storage is ready
     * the file goes to the create-document picker; otherwise an ExportItemTask runs in the
     * background.
     */
    @Override
    public final void onExportPermissionResult(Boolean granted, ArchiveEntry item)
    {
        if(granted)
        {
            ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) presenter;
            // Must be set before the picker opens, because onActivityResult reads the item back
            // from the presenter.
            archivePresenter.selectedItem = item;

            if(StartupState.getInstance().storageReady)
            {
                String extension = ((MediaFileItem) item).extension;
                String name = item.getPath();

                if(archivePresenter.getView() != null)
                {
                    try
                    {
                        // If getting the base name fails, the full path is kept as the suggested
                        // name.
                        name = FileNameHelper.getBaseName(name);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }

                    archivePresenter.getView().exportFile(extension, name);
                }
            }
            else
            {
                if(archivePresenter.getView() != null)
                {
                    archivePresenter.getView().showLoading();
                }

                ExportItemTask task = new ExportItemTask(item, 4);
                Single single = Single.create(task);
                AppExecutor.getInstance().getClass();
                CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io())).subscribe(new BiConsumerSingleObserver<>(new ArchiveExportCallback(archivePresenter, item)));
            }
        }
        else
        {
            showNegativeDialog(activity, R.string.premium_content_title, activity.getResources().getString(R.string.export_feature_description_premium), new ArchiveRootActionCallback(this), R.color.archive_primary, R.string.buy);
        }
    }

    /**
     * Width in pixels divided by columnWidth and truncated; 0 or less uses the display width.
     * Example: 700 px at 300 px per column gives 2; 250 px gives 0.
     */
    public final int computeColumnCount(int width)
    {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int sized = width > 0 ? width : size.x;
        return (int) (sized / columnWidth);
    }

    /**
     * Maps bottom-sheet ids to actions; 5 and 13 both confirm a delete and 2 and 12 both rename.
     * Ids not listed do nothing.
     */
    public final void onMenuItemSelected(BottomSheetsMenuItem mMenuItem, ArchiveEntry selectedItem)
    {
        switch(mMenuItem.getIdItem())
        {
            case 1:
                uploadItem(selectedItem);
                break;

            case 2:
                renameItem(selectedItem);
                break;
            case 3:
                moveItem(selectedItem);
                break;
            case 4:
                copyItem(selectedItem);
                break;
            case 5:
                confirmDelete(selectedItem);
                break;
            // Shares one file through ACTION_SEND with a content URI from
            // LocalFileContentProvider.
            case 6:
            {
                FileMetadataArchive metadataArchive = (FileMetadataArchive) selectedItem.getModel();

                Intent i=new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_STREAM, LocalFileContentProvider.archiveUri(metadataArchive));

                if(AppUtils.isImageExtension(metadataArchive.getExtensionFile()))
                {
                    i.setType("image/*");
                }
                else if(AppUtils.isVideoExtension(metadataArchive.getExtensionFile()))
                {
                    i.setType("video/*");
                }
                else if(AppUtils.isAudioExtension(metadataArchive.getExtensionFile()))
                {
                    i.setType("audio/*");
                }
                else
                {
                    i.setType("*/*");
                }

                startActivity(Intent.createChooser(i, this.getResources().getText(R.string.send_to)));
                break;
            }
            // Only starts the premium check while disposables is live; the result is delivered on
            // the main thread with this controller and the item.
            case 10:
            {
                CompositeDisposable subscription = disposables;

                if(subscription != null && !subscription.isDisposed())
                {
                    Single premium = checkPremium();
                    AppExecutor.getInstance().getClass();
                    disposables.add(CallbackDispatcher.observeOnMainThread(premium.subscribeOn(Schedulers.io()))
                            .subscribe(new androidx.privacysandbox.ads.adservices.java.internal.a_2(17, this, selectedItem)));
                }
                break;
            }
            case 25:
                // The playlist dialog reports back through an ArchiveDialogCallback built with
                // this controller and the item.
                addToPlaylist(new ArchiveDialogCallback(this, selectedItem, 3));
                break;
            case 26:
            {
                // The presenter is only passed to the result consumer; product details are loaded
                // on Schedulers.io() and delivered on the main thread.
                ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) presenter;
                archivePresenter.getClass();
                Single purchases = BillingManager.getInstance().loadProductDetails();
                com.applovin.mediation.adapters.b mapper = new com.applovin.mediation.adapters.b(21);
                Single single = purchases.flatMap(mapper);
                AppExecutor.getInstance().getClass();
                CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io())).subscribe(new ad.consumers.CallbackDispatcher(15, archivePresenter, selectedItem));
                break;
            }
            case 16:
                uploadItemFolder(selectedItem);
                break;
            case 15:
                copyFolder(selectedItem);
                break;
            case 14:
                moveFolder(selectedItem);
                break;
            case 13:
                confirmDelete(selectedItem);
                break;

            case 12:
                renameItem(selectedItem);
                break;
        }
    }

    /**
     * Pushes the account picker with mode 5 under the tag "select_account_upload";
     * onUploadRequested pops back to that tag and runCloudAction handles case 5.
     */
    public void uploadItem(ArchiveEntry model)
    {
        com.bluelinelabs.conductor.Router router = this.getParentController().getRouter();
        Dispatcher2.pushWithEasing(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(new ArchiveCloudAccountsUploadFilesInfoViewController(this, (MediaFileItem) model, 5))), "select_account_upload", router);
    }

    /**
     * Pushes the folder picker with code 3, tagged "select-folder-copy"; the choice comes back to
     * onArchiveFolderSelected case 3.
     */
    public void copyItem(ArchiveEntry model)
    {
        Bundle leftBundle = new Bundle();
        leftBundle.putString("path", "/");
        com.bluelinelabs.conductor.Router router = this.getParentController().getRouter();
        CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(new ArchiveSelectFolderForActionViewController(this, model, 3))), "select-folder-copy", router);
    }

    /**
     * Pushes the folder picker with code 2, tagged "select-folder-move", handled by
     * onArchiveFolderSelected case 2.
     */
    public void moveItem(ArchiveEntry model)
    {
        Bundle leftBundle = new Bundle();
        leftBundle.putString("path", "/");
        com.bluelinelabs.conductor.Router router = this.getParentController().getRouter();
        CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(new ArchiveSelectFolderForActionViewController(this, model, 2))), "select-folder-move", router);
    }

    /**
     * Shows a rename dialog prefilled with the current name; the rename task starts only when the
     * dialog returns text.
     */
    public final void renameItem(ArchiveEntry model)
    {
        String value = model.getPath();

        // For entries with id 2 the prefill is the stored file name, cut at the index
        // FileNameHelper reports for the extension; other entries use their path.
        if(model.getId() == 2)
        {
            MediaFileItem mediaFile = (MediaFileItem) model;
            FileMetadataArchive metadataArchive = (FileMetadataArchive) mediaFile.model;
            value = metadataArchive.getNameFile();

            if(FileNameHelper.hasExtension(value))
            {
                int pos = FileNameHelper.indexOfExtension(value);
                if(pos > -1)
                {
                    value = value.substring(0, pos);
                }
            }
        }

        showContentDialog(activity, R.string.rename_item, activity.getString(R.string.new_name), value, new StringCallback()
        {
            @Override
            public void onResult(String text)
            {
                ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) ArchiveRootFilesViewController.this.presenter;
                MediaFileItem mediaItem = (MediaFileItem) model;

                // The rename is ignored if another operation is running. The observer is kept on
                // the presenter as pendingSubscription.
                if(!archivePresenter.running)
                {
                    archivePresenter.running = true;

                    if(archivePresenter.getView() != null)
                    {
                        archivePresenter.getView().showLoading();
                    }

                    RenameFileAction task = new RenameFileAction(archivePresenter, mediaItem, text);
                    Single single = Single.create(task);
                    AppExecutor.getInstance().getClass();
                    Single observed = CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io()));
                    BiConsumerSingleObserver consumer = new BiConsumerSingleObserver<>(new ArchiveCallbackDispatcher(1, archivePresenter, mediaItem));
                    observed.subscribe(consumer);
                    archivePresenter.pendingSubscription = consumer;
                }
            }
        }, R.color.archive_primary, R.string.rename);
    }

    /**
     * Asks for confirmation with the entry's path in the message, then starts the delete task; it
     * is skipped if the presenter is running.
     */
    public final void confirmDelete(ArchiveEntry model)
    {
        String content = activity.getResources().getString(R.string.confirm_deletion) + " " +
                model.getPath()
                + " ?";

        showNegativeDialog(activity, R.string.delete_item_menu, content, new ClickListener()
        {
            @Override
            public void onClick()
            {
                ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) ArchiveRootFilesViewController.this.presenter;
                MediaFileItem mediaItem = (MediaFileItem) model;

                if(!archivePresenter.running)
                {
                    archivePresenter.running = true;

                    if(archivePresenter.getView() != null)
                    {
                        archivePresenter.getView().showLoading();
                    }

                    ArchiveDeleteTask task = new ArchiveDeleteTask(archivePresenter, mediaItem, 2);
                    Single single = Single.create(task);
                    AppExecutor.getInstance().getClass();
                    CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io())).subscribe(new BiConsumerSingleObserver<>(new ad.consumers.CallbackDispatcher(16, archivePresenter, mediaItem)));
                }
            }
        }, R.color.archive_primary, R.string.delete);
    }

    // Premium status check that falls back to false on error.
    public static Single checkPremium()
    {
        Single purchases = BillingManager.getInstance().loadProductDetails();
        AdDispatcher mapper = new AdDispatcher(11);
        return purchases.flatMap(mapper).onErrorReturnItem(Boolean.FALSE);
    }

    /**
     * Snapshots the selection into pendingItems and pushes the folder picker with code 8, which
     * onArchiveFolderSelected handles. An empty selection still clears pendingItems but opens
     * nothing.
     */
    public void copyOrMoveSelected()
    {
        parentCallback.clearSelection();
        // Copied before the picker opens so later selection changes do not alter the pending list.
        ArrayList selected = new ArrayList<>(selectedItems.values());

        pendingItems.clear();
        pendingItems.addAll(selected);

        if(selected.size() > 0)
        {
            Bundle leftBundle = new Bundle();
            leftBundle.putString("path", "/");
            com.bluelinelabs.conductor.Router router = this.getParentController().getRouter();
            CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(new ArchiveSelectFolderForActionViewController(this, selected, 8))), "select-folder-move-multiple", router);
        }
    }

    /**
     * Like copyOrMoveSelected, but tolerates a missing host or a null pendingItems and pushes the
     * account picker under "select_account_upload" with the selected list and no mode code.
     */
    public void uploadSelected()
    {
        ArchiveHost host = this.parentCallback;

        if(host != null)
        {
            host.clearSelection();
        }

        ArrayList selected = new ArrayList<>(selectedItems.values());

        if(pendingItems == null)
        {
            pendingItems = new ArrayList<>();
        }

        pendingItems.clear();
        pendingItems.addAll(selected);

        if(selected.size() > 0)
        {
            Bundle leftBundle = new Bundle();
            leftBundle.putString("path", "/");
            com.bluelinelabs.conductor.Router router = this.getParentController().getRouter();
            CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(new ArchiveCloudAccountsUploadFilesInfoViewController(this, selected))), "select_account_upload", router);
        }
    }

    /**
     * Example: with 3 selected items the message reads "<confirm_deletion> 3  <items> ?", with two
     * spaces after the count.
     */
    public final void confirmDeleteSelected(ClickListener deleteCallback)
    {
        String content = String.format(Locale.getDefault(), "%s %d  %s ?", activity.getResources().getString(R.string.confirm_deletion), Integer.valueOf(selectedItems.size()), activity.getResources().getString(R.string.items));

        showNegativeDialog(activity, R.string.delete_item_menu, content, deleteCallback, R.color.archive_primary, R.string.delete);
    }

    /**
     * Loads the playable files of the entry through the helper, under a unique path built from the
     * current time.
     */
    public void selectLocalFolder(ArchiveEntry item)
    {
        // With a current time of 12345 ms the path is "/_local12345".
        String path = "/".concat("_").concat("local").concat(String.valueOf(new Date().getTime()));

        if(wrapperAdapter != null)
        {
            ScrollState scrollState = wrapperAdapter.scrollState;
            scrollState.set(0, scrollState.offset);
        }

        ArrayList files = this.files;
        MainRouterActivity mainActivity = (MainRouterActivity) getActivity();
        String rootName = activity.getString(R.string.root_folder_name);
        fileActionHelper.getClass();
        ArchiveMenuHelper.loadPlayableFiles(item, files, path, mainActivity, rootName, this);
    }

    public void shareSelected()
    {
        parentCallback.clearSelection();

        HashMap selectedItems = this.selectedItems;

        if(selectedItems.size() == 0)
        {
            return;
        }

        ArrayList action = new ArrayList<>(selectedItems.values());

        // One entry with id 1 stops the whole share with a single toast; nothing is sent.
        for(ArchiveEntry item : (ArrayList<ArchiveEntry>) action)
        {
            if(item.getId() == 1)
            {
                ToastHelper.makeCustomToast(activity, activity.getString(R.string.cant_send_folder), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
                return;
            }
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);

        ArrayList uriList = new ArrayList<>();

        for(ArchiveEntry item : (ArrayList<ArchiveEntry>) action)
        {
            FileMetadataArchive metadataArchive = (FileMetadataArchive) item.getModel();
            uriList.add(LocalFileContentProvider.archiveUri(metadataArchive));
        }

        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        intent.setType("*/*");
        startActivity(Intent.createChooser(intent, getResources().getText(R.string.send_to)));
    }

    /**
     * The host selection is cleared first; an empty selection opens no dialog.
     */
    public void copySelectedToPlaylist()
    {
        parentCallback.clearSelection();

        if(selectedItems.size() == 0)
        {
            return;
        }

        ArrayList selected = new ArrayList<>(selectedItems.values());
        addToPlaylist(new ArchiveCallbackDispatcher(5, this, selected));
    }

    /**
     * Opens an empty name dialog; the typed name goes to ArchiveRefreshListener.
     */
    public void createNewFolder()
    {
        showContentDialog(this.getActivity(), R.string.create_new_folder, activity.getString(R.string.name_folder), "", new ArchiveRefreshListener(this), R.color.archive_primary, R.string.create);
    }

    /**
     * Same flow as copyOrMoveSelected with code 9 and the tag "select-folder-copy-multiple".
     */
    public void copySelectedFolders()
    {
        parentCallback.clearSelection();
        ArrayList selected = new ArrayList<>(selectedItems.values());

        pendingItems.clear();
        pendingItems.addAll(selected);

        if(selected.size() > 0)
        {
            Bundle leftBundle = new Bundle();
            leftBundle.putString("path", "/");
            com.bluelinelabs.conductor.Router router = this.getParentController().getRouter();
            CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(new ArchiveSelectFolderForActionViewController(this, selected, 9))), "select-folder-copy-multiple", router);
        }
    }

    /**
     * Folder picker with code 6, handled by onArchiveFolderSelected case 6.
     */
    public void moveFolder(ArchiveEntry model)
    {
        Bundle leftBundle = new Bundle();
        leftBundle.putString("path", "/");
        com.bluelinelabs.conductor.Router router = this.getParentController().getRouter();
        CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(new ArchiveSelectFolderForActionViewController(this, model, 6))), "select-folder-move-folder", router);
    }

    /**
     * Folder picker with code 7, handled by onArchiveFolderSelected case 7.
     */
    public void copyFolder(ArchiveEntry model)
    {
        Bundle leftBundle = new Bundle();
        leftBundle.putString("path", "/");
        com.bluelinelabs.conductor.Router router = this.getParentController().getRouter();
        CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(new ArchiveSelectFolderForActionViewController(this, model, 7))), "select-folder-copy-folder", router);
    }

    /**
     * Account picker with mode 12, handled by runCloudAction case 12.
     */
    public void uploadItemFolder(ArchiveEntry selectedItem)
    {
        com.bluelinelabs.conductor.Router router = this.getParentController().getRouter();
        Dispatcher2.pushWithEasing(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(new ArchiveCloudAccountsUploadFilesInfoViewController(this, (MediaFileItem) selectedItem, 12))), "select_account_upload", router);
    }

    /**
     * Reads listMode before toggleListMode flips it, so each branch builds the manager for the new
     * mode: grid now gives a single-span manager, list now gives a multi-column one.
     */
    public final void applyLayoutManager()
    {
        if(!listMode)
        {
            rvArchiveFiles.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            rvArchiveFiles.getLayoutManager().requestLayout();
            rvArchiveFiles.requestLayout();
        }
        else
        {
            // The span lookup has to be reinstalled because a new manager does not carry the old
            // one.
            rvArchiveFiles.setLayoutManager(new SmoothScrollLinearManager(getActivity(), computeColumnCount(0)));
            ((SmoothScrollLinearManager) rvArchiveFiles.getLayoutManager()).setSpanSizeLookup(spanSizeLookup);
            rvArchiveFiles.getLayoutManager().requestLayout();
            rvArchiveFiles.requestLayout();
        }
    }

    /**
     * Order matters: the preference and layout manager are set from the old listMode before it is
     * flipped, then the adapter is detached and reattached so every view holder is recreated with
     * the new viewType, and finally the list fades back in.
     */
    public void toggleListMode()
    {
        preferences.put(!listMode, "user.archive.display.mode.list");
        applyLayoutManager();
        listMode = !listMode;
        rvArchiveFiles.setAdapter(null);
        rvArchiveFiles.setAdapter(wrapperAdapter);
        wrapperAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        // The animator keeps its last listener, so the fade-out listener is cleared here;
        // otherwise it would run again at the end of this fade-in and switch the mode a second
        // time.
        swArchiveFilesLocal.animate().setListener(null);
        swArchiveFilesLocal.animate().alphaBy(0f).alpha(1f).setDuration(300L).start();
    }

    /**
     * Replaces the local copy with the adapter's selection and forwards it to the host.
     */
    @Override
    public void onSelectionChanged(HashMap selection, int selectionSize)
    {
        HashMap selectedItems = this.selectedItems;
        selectedItems.clear();
        selectedItems.putAll(selection);
        parentCallback.updateSelection(selection, selectionSize);
    }

    @Override
    public final void onMenuClick(ArchiveEntry selectedItem, int selectionSize)
    {
        showItemOptions(selectedItem, selectionSize);
    }

    /**
     * selectionSize is not used; the host shows the menu for this one entry.
     */
    public void showItemOptions(ArchiveEntry selectedItem, int selectionSize)
    {
        parentCallback.showItemMenu(selectedItem, new ArchiveItemMenuListener(this, selectedItem));
    }

    /**
     * Handles the create-document result from exportFile; other request codes only reach super.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 7000)
        {
            // -1 is Activity.RESULT_OK; a cancel or any other result shows the export error toast.
            if(resultCode == -1)
            {
                showLoading();

                ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) presenter;

                ArchiveEntry selectedItem = archivePresenter.selectedItem;

                // Writes the item stored in the presenter by onExportPermissionResult to the
                // returned document, on Schedulers.io().
                MultiTaskHandler task = new MultiTaskHandler(13, selectedItem, data);
                Single single = Single.create(task);

                AppExecutor.getInstance().getClass();
                CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io())).subscribe(new BiConsumerSingleObserver<>(new ArchiveTaskCallback(archivePresenter, 6)));
            }
            else
            {
                ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_export_operation), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
            }
        }
    }

    /**
     * Returns to the screen tagged "select_account_upload" before running the chosen upload, so
     * the picker screens are popped first.
     */
    @Override
    public void onUploadRequested(CloudServiceObject cloudServiceObject, int fileActionMode, ArchiveEntry archiveItem, CloudAccount account)
    {
        com.bluelinelabs.conductor.Router router = this.getParentController().getRouter();
        router.popToTag("select_account_upload");

        runCloudAction(cloudServiceObject, fileActionMode, (MediaFileItem) archiveItem, account);
    }

    /**
     * Starts an upload for the chosen account; 5 comes from uploadItem, 12 from uploadItemFolder,
     * and 11 uses pendingItems. Each case is skipped while the presenter is running.
     */
    public final void runCloudAction(CloudServiceObject mServiceObject, int fileActionMode, MediaFileItem rootItem, CloudAccount account)
    {
        switch(fileActionMode)
        {
            case 5:
            {
                ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) presenter;

                if(!archivePresenter.running)
                {
                    archivePresenter.running = true;

                    if(archivePresenter.getView() != null)
                    {
                        archivePresenter.getView().showLoading();
                    }

                    PlayListCopyOperation task = new PlayListCopyOperation(archivePresenter, rootItem, account, mServiceObject, 0);
                    Single single = Single.create(task);
                    AppExecutor.getInstance().getClass();
                    CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io())).subscribe(new BiConsumerSingleObserver<>(new ArchiveCallback(archivePresenter, 0)));
                }
                break;
            }
            // Flattens pendingItems and uploads them one at a time in order with concatMap,
            // collecting the results into a list.
            case 11:
            {
                ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) presenter;
                ArrayList<ArchiveEntry> items = this.pendingItems;

                if(!archivePresenter.running)
                {
                    archivePresenter.running = true;

                    if(archivePresenter.getView() != null)
                    {
                        archivePresenter.getView().showLoading();
                    }

                    Single single = Flowable.just(items).concatMapIterable(new CallbackDispatcher(1)).concatMap(new app.billing.MultiTaskHandler(archivePresenter, mServiceObject, account, 5))
                            .toList();
                    EmptyListFallback fallback = new EmptyListFallback(0);
                    single.getClass();
                    // An error anywhere in the chain resumes with the Single from the fallback, so
                    // the callback gets a value instead of the error.
                    Single mapped = single.onErrorResumeNext(fallback);
                    AppExecutor.getInstance().getClass();
                    CallbackDispatcher.observeOnMainThread(mapped.subscribeOn(Schedulers.io())).subscribe(new BiConsumerSingleObserver<>(new ArchiveTaskCallback(archivePresenter, 0)));
                }
                break;
            }
            case 12:
            {
                ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) presenter;

                if(!archivePresenter.running)
                {
                    archivePresenter.running = true;

                    if(archivePresenter.getView() != null)
                    {
                        archivePresenter.getView().showLoading();
                    }

                    com.applovin.impl.mediation.debugger.ui.a.g_2 task = new com.applovin.impl.mediation.debugger.ui.a.g_2(archivePresenter,
                            rootItem, account, mServiceObject, 2);
                    Single single = Single.create(task);
                    AppExecutor.getInstance().getClass();
                    // Unlike the other cases, this task is subscribed on the main thread and not
                    // on Schedulers.io().
                    CallbackDispatcher.observeOnMainThread(single.subscribeOn(AndroidSchedulers.mainThread())).subscribe(new BiConsumerSingleObserver<>(new ArchiveTaskCallback(archivePresenter, 7)));
                }
                break;
            }
            // Any other mode is ignored.
            default:
                break;
        }
    }
}
