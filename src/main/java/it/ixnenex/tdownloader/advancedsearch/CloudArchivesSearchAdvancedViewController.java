/*
 * Shows cloud search results in a RecyclerView whose adapter is built over the shared results
 * list, and sends item actions to the gallery, the player, the item menu, a parent folder screen
 * or a download. A top-level instance listens to the parent controller's pageSelectSubject.
 * onAccountSelected creates sub-search instances with their results already filled and pushes them
 * on the router. Work started by showItem runs in the background and ends with RefreshResultsTask
 * on the main thread. Downloads go through DownloadRxFactory, and CloudSearchPresenter reports
 * back through the view methods. onCreateView must run before onAttach, since it binds the views
 * and creates the adapter that onAttach uses.
 */
package it.ixnenex.tdownloader.advancedsearch;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.archivesearch.SearchActionHelper;
import app.archivesearch.ArchiveItemCallback;
import app.archivesearch.CloudSearchPresenter;
import app.archivesearch.CloudSearchState;
import app.archivesearch.CloudSearchSelection;
import app.archivesearch.CloudSearchSubscriptionHandler;
import app.archivesearch.CloudSearchView;

import app.archive.adapter.ArchiveFilesAdapter;
import app.archive.thumb.AdvancedSearchArchiveAdapter;
import app.dispatch2.CallbackDispatcher2;
import app.ads4.CastSupportChecker;
import app.transfers.MultiEventHandler;
import app.media2.CloudObjectItem;
import app.media2.Dispatcher2;
import app.media2.MediaItem2;
import app.tasks2.DispatchRunnable;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import app.prefs.DownloadRxFactory;
import app.prefs.FileOpenHelper;
import app.prefs.FileUtils;
import sessions.CloudServiceManager;
import ui.clicks.NavigateUpListener;
import ui.clicks.ViewClickHandler;
import ui.toast.ToastHelper;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import account.AccountEvent;
import account.CloudAccount;
import dates.DateFormatter;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.archive.ArchiveCloudFolderViewController;
import it.ixnenex.tdownloader.archive.ArchiveSelectFolderForActionViewController;
import it.ixnenex.tdownloader.archive.GalleryImagesViewController;
import it.ixnenex.tdownloader.archive.ArchiveFolderSelectionTarget;
import it.ixnenex.tdownloader.archive.ArchiveListener;
import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.CloudArchiveItem;
import it.ixnenex.tdownloader.view.MySlideInUpAnimator;
import it.ixnenex.tdownloader.view.widget.HorizontalEasingChangeHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Controller per la visualizzazione dei risultati di ricerca sugli elementi presenti sugli account cloud dell'utente.
 */
public class CloudArchivesSearchAdvancedViewController extends BaseController implements ArchiveListener, CloudSearchView, ArchiveFolderSelectionTarget, ArchiveItemCallback {
    public final Object lock = new Object();
    @BindView(R.id.rv_search_local_files)
    RecyclerView rvSearchLocalFiles;
    @BindView(R.id.hint_search)
    TextView hintSearch;
    @BindView(R.id.tv_no_items_search)
    TextView tvNoItemsSearch;
    @BindView(R.id.pw_load_clouds_elements)
    ProgressWheel pwLoadCloudsElements;
    @BindView(R.id.btn_add_clout)
    AppCompatButton btnAddClout;
    public Activity activity;
    public ContextThemeWrapper themeContext;
    public View rootView;
    public Unbinder unbinder;
    public boolean isLoadingDone;
    public Disposable searchSubscription;
    public MultiEventHandler accountChangeListener;
    /**
     * True only for instances created by onAccountSelected. These skip the page subscription in
     * onCreateView and refresh their adapter on attach.
     */
    public boolean isSubSearch;
    public ArchiveFilesAdapter adapter;
    /**
     * Account event subscription, set in onAttach and disposed in onDetach.
     */
    public Disposable cloudSubscription;
    /**
     * Keyed by account id; onAccountSelected reads the chosen account's folder, metadata and
     * account from here.
     */
    public final HashMap<String, CloudSearchSelection> accountFilesMap = new HashMap<>();
    public String pendingPath;
    /**
     * Backing list for the adapter created in onCreateView. onAccountSelected fills it for
     * sub-search instances before they are pushed, and RefreshResultsTask reads its size to decide
     * on the hint.
     */
    public final ArrayList results = new ArrayList<>();

    /**
     * Copies display data from a cloud object into a search row. title receives whatever
     * AppUtils.getFileExtension returns for the name and MIME type, and folderPath receives the
     * plain name. The subtitle is "<formatted date> - <size>" when a modified date exists,
     * otherwise the size alone. The thumbnail URL is set only when it is non-empty, so any earlier
     * value stays otherwise.
     */
    public static void fillItemData(CloudServiceObject cloudServiceObject, CloudSearchState localSearchState) {
        localSearchState.model = cloudServiceObject;
        localSearchState.title = AppUtils.getFileExtension(cloudServiceObject.getName(), cloudServiceObject.getMimeType());
        localSearchState.folderPath = cloudServiceObject.getName();
        if (cloudServiceObject.getModifiedAt() != null) {
            localSearchState.subtitle = DateFormatter.format(FileUtils.parseDate(cloudServiceObject.getModifiedAt()).getTime()).concat(" - ").concat(AppUtils.formatFileSize(cloudServiceObject.getSize()));
        } else {
            localSearchState.subtitle = AppUtils.formatFileSize(cloudServiceObject.getSize());
        }
        if (cloudServiceObject.getUrlThumbFile() != null && cloudServiceObject.getUrlThumbFile().length() > 0) {
            localSearchState.thumbnailUrl = cloudServiceObject.getUrlThumbFile();
        }
    }

    @Override
    public final void showEmptyState() {
        // Reports the failure with the error toast and leaves the list unchanged.
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_operation), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void hideEmptyState() {
        // Shows the wait dialog; onArchiveFolderSelected reaches this through the presenter before
        // a download starts.
        showWaitDialog(R.color.archive_primary, activity);
    }

    @Override
    public final void onFolderClick(ArchiveEntry archiveEntry) {
    }

    @Override
    public final void onArchiveFolderSelected(String selectFileAction, int type, ArchiveEntry archiveParent, String archiveDownloadFolder) {
        // Only type 1 starts a download, and that is the value selectDownloadFolder passes to the
        // folder picker.
        if (type == 1) {
            CloudSearchPresenter presenter = (CloudSearchPresenter) this.presenter;
            // The entry is cast both to CloudArchiveItem and to CloudSearchState, so it must be an
            // instance of both.
            CloudArchiveItem archiveItem = (CloudArchiveItem) archiveParent;
            CloudAccount cloudAccount = ((CloudSearchState) archiveParent).account;


            // The presenter's view can be null once it is detached, and then the wait dialog is
            // skipped.
            if (presenter.getView() != null) {
                presenter.getView().hideEmptyState();
            }
            // The download's outcome is handled by a CloudSearchSubscriptionHandler bound to this
            // presenter.
            DownloadRxFactory.startDownload(selectFileAction, archiveItem, cloudAccount, CloudServiceManager.getInstance(TDownloadedApplication.getInstance().getApplicationContext()), new CloudSearchSubscriptionHandler(presenter), archiveDownloadFolder);
        }
    }

    /**
     * Delegates to the parent's item menu, so the parent controller must be an
     * AdvancedSearchViewController.
     */
    @Override
    public final void onMenuClick(ArchiveEntry archiveEntry, int type) {
        ((AdvancedSearchViewController) getParentController()).showItemMenu(archiveEntry, new androidx.privacysandbox.ads.adservices.java.internal.a_2(24, this, archiveEntry));
    }

    @Override
    public final void onSelectionChanged() {
    }

    @Override
    public final void onAccountSelected(CloudAccount cloudAccount) {
        // Builds a new sub-search controller that lists the files in one account's search folder,
        // then pushes it on this router with a vertical transition and a tag.
        CloudArchivesSearchAdvancedViewController cloudSearchApp = new CloudArchivesSearchAdvancedViewController();
        cloudSearchApp.isSubSearch = true;
        ArrayList otherResults = new ArrayList<>();
        CloudSearchSelection selection = accountFilesMap.get(cloudAccount.accountInfo.getAccount_id());
        for (CloudServiceObject text : selection.folder.getCloudObjects()) {
            CloudSearchState localSearchState = new CloudSearchState();
            // folders are not listed
            if (text.getType() == 2) {
                continue;
            }
            localSearchState.model = text;
            localSearchState.folderModel = selection.metadata;
            localSearchState.account = selection.account;
            // Rows added here are marked with itemType 2.
            localSearchState.itemType = 2;
            fillItemData(text, localSearchState);
            otherResults.add(localSearchState);
        }
        // The list is filled before the push. The new controller's onCreateView then builds its
        // adapter over the full list, and its onAttach refreshes that adapter because isSubSearch
        // is set.
        cloudSearchApp.results.clear();
        cloudSearchApp.results.addAll(otherResults);
        Router parentRouter = getRouter();
        app.callbacks.CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(cloudSearchApp)), "show_all_elements_advanced_search_cloud", parentRouter);
    }


    @Override
    public final void showItem(CloudSearchSelection cloudSearchSelection) {
        // The runnable runs on a new-thread scheduler. RefreshResultsTask then runs on the main
        // thread, where touching the adapter is allowed.
        Completable task = Completable.fromRunnable(new DispatchRunnable(11, this, cloudSearchSelection)).subscribeOn(AppExecutor.getInstance().newThreadScheduler()).observeOn(AppExecutor.getInstance().getMainThreadScheduler());
        task.subscribe(new RefreshResultsTask(this));
    }

    @Override
    public final void onItemClick(ArchiveEntry archiveEntry, int type) {
        // When CastSupportChecker accepts the entry for its account, images open in the gallery
        // and other files go to the player. Otherwise the parent's item menu is shown.
        boolean b = CastSupportChecker.getInstance().canPlayOnCast(archiveEntry, ((CloudSearchState) archiveEntry).account);
        if (b) {
            if (archiveEntry.getName() != null && AppUtils.isImageExtension(archiveEntry.getName())) {
                // The gallery receives the raw cloud object and is pushed on the parent
                // controller's router, not on this one.
                GalleryImagesViewController archiveGalleryFragment = new GalleryImagesViewController(((CloudSearchState) archiveEntry).account, archiveEntry, null, 2, null);
                archiveGalleryFragment.cloudSource = true;
                archiveGalleryFragment.cloudObject = ((CloudServiceObject) archiveEntry.getModel());
                Router parentRouter = getParentController().getRouter();
                Dispatcher2.pushWithEasing(app.callbacks.CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(archiveGalleryFragment)), "gallery_images", parentRouter);
            } else {
                CloudSearchState archiveTdItem = (CloudSearchState) archiveEntry;
                ArrayList<MediaItem2> medias = new ArrayList<>();
                String playerTag;
                CloudServiceObject cloudObject = (CloudServiceObject) archiveTdItem.model;
                String ext2 = AppUtils.getFileExtension(cloudObject.getName(), cloudObject.getMimeType());
                if (ext2 != null) {
                    // title holds the value getFileExtension produced in fillItemData, and the
                    // video and audio checks run on it. Only files that pass one of these checks
                    // join the media list.
                    if (AppUtils.isVideoExtension(archiveTdItem.title) || AppUtils.isAudioExtension(archiveTdItem.title)) {
                        CloudObjectItem cloudItem = new CloudObjectItem(cloudObject, archiveTdItem.folderModel);
                        if (archiveTdItem.account.serviceType == 1) {
                            cloudItem.isFolder = true;
                        }
                        medias.add(cloudItem);
                    }
                }
                // The player tag wraps the first item's title; a title of "a.mp3" gives
                // "single_filea.mp3_cloud".
                playerTag = "single_file".concat(medias.get(0).getTitle()).concat("_").concat("cloud");
                ((MainRouterActivity) getActivity()).startPlayList(medias, 0, playerTag, null, "", "archive_folder", "");
            }
        } else {
            CloudSearchState archiveTdItem = (CloudSearchState) archiveEntry;
            ((AdvancedSearchViewController) getParentController()).showItemMenu(archiveTdItem, new CallbackDispatcher2(27, this, archiveTdItem));
        }

    }

    @Override
    public final void showNoAccounts() {
        // Rechecks the account count and updates the hint and the add-account button to match.
        updateCloudHint();
    }


    @NonNull
    @Override
    public final MvpBasePresenter getPresenter() {
        return (CloudSearchPresenter) presenter;
    }


    @Override
    public final void setLoading(Boolean isAddedInQueue) {
        // isAddedInQueue is unboxed, so it must not be null. true shows the added-to-playlist
        // toast, false shows the error toast.
        if (isAddedInQueue)
            ToastHelper.makeCustomToast(activity, activity.getString(R.string.track_added_in_playlist), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
        else
            ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_operation), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void hideProgress() {
        pwLoadCloudsElements.setVisibility(View.GONE);
    }

    @Override
    public final void onSearchComplete() {
        // Success is reported with the same added-to-playlist toast as setLoading(true).
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.track_added_in_playlist), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void onSearchError() {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_operation), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    }

    @Override
    public final void updateList() {
        pwLoadCloudsElements.setVisibility(View.GONE);
    }

    @Override
    public final void showRetry() {
        showWaitDialog(R.color.archive_primary, activity);
    }

    /**
     * Shows the no-account hint and the add-account button when the cloud manager holds no
     * accounts. Otherwise it shows the search hint and hides the button. It runs on attach, on
     * each account event and from showNoAccounts.
     */
    public final void updateCloudHint() {
        try {
            if (CloudServiceManager.getInstance(activity).accounts.size() == 0) {
                hintSearch.setText(R.string.no_cloud_account_configured);
                btnAddClout.setVisibility(View.VISIBLE);
                btnAddClout.setOnClickListener(new NavigateUpListener(this, 22));
            } else {
                hintSearch.setText(R.string.search_in_cloud_files);
                btnAddClout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // If reading the accounts throws, the no-account state is shown, with a
            // ViewClickHandler as the button's listener instead of NavigateUpListener.
            hintSearch.setText(R.string.no_cloud_account_configured);
            btnAddClout.setVisibility(View.VISIBLE);
            btnAddClout.setOnClickListener(new ViewClickHandler(this, 20));
        }
    }

    /**
     * Opens a folder screen for the parent of the selected item. The parent is built as a folder
     * object carrying the item's parent id and a path whose format depends on the service type.
     */
    public final void openParentFolder(CloudSearchState selectedItem) {
        CloudServiceObject parentFolder = new CloudServiceObject();
        parentFolder.setType(2);
        parentFolder.setId(((CloudServiceObject) selectedItem.model).getIdParentFolder());
        // Starts from the service's root folder; each case below replaces it only when it can
        // derive a parent.
        String parentPath = AppUtils.getRootFolder(selectedItem.account.serviceType);
        // the parent path format depends on the account type
        switch (selectedItem.account.serviceType) {
            case 3:
                if (((CloudServiceObject) selectedItem.model).getIdParentFolder() != null) {
                    // For type 3 the path is a query on the parent id: id "abc" gives "'abc' in
                    // parents". With no parent id, the root stays.
                    parentPath = "'" + ((CloudServiceObject) selectedItem.model).getIdParentFolder() + "' in parents";
                }
                break;
            case 2:
                String path = ((CloudServiceObject) selectedItem.model).getPath();
                // For type 2, "drive/root:/Docs/a.txt:" gives "drive/root:/Docs:". A slash at
                // index 0 or 1, the bare root path, or a parent that is the root ("drive/root:"),
                // keeps the root folder.
                if (path.lastIndexOf("/") > 1 && !path.equalsIgnoreCase("/drive/root:") && !path.substring(0, path.lastIndexOf("/")).equalsIgnoreCase("drive/root:")) {
                    parentPath = path.substring(0, path.lastIndexOf("/")).concat(":");
                }
                break;
            case 1:
                path = ((CloudServiceObject) selectedItem.model).getPath();
                // "/Docs/a.txt" gives "/Docs". "/a.txt" has its slash at index 0, so the root
                // stays.
                if (path.lastIndexOf("/") > 1) {
                    parentPath = path.substring(0, path.lastIndexOf("/"));
                }
                break;
        }
        parentFolder.setPath(parentPath);
        ArchiveCloudFolderViewController cloudFolder = new ArchiveCloudFolderViewController(selectedItem.account, parentFolder.getPath(), parentFolder);
        cloudFolder.needsInitialLoad = true;
        // Pushed on the parent controller's router and tagged with the path, with a horizontal
        // easing change used for the pop as well.
        getParentController().getRouter().pushController(app.callbacks.CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(cloudFolder)).popChangeHandler(new HorizontalEasingChangeHandler()).tag(parentFolder.getPath()));
    }

    /**
     * Opens the folder picker on the parent's router with this controller as the target and type
     * 1, the only value onArchiveFolderSelected acts on.
     */
    public final void selectDownloadFolder(ArchiveEntry archiveParent) {
        Bundle bundle = new Bundle();
        bundle.putString("path", "/");
        Router parentRouter = getParentController().getRouter();
        app.callbacks.CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(new ArchiveSelectFolderForActionViewController(this, archiveParent, 1))), "select-folder-download", parentRouter);
    }

    @Override
    public final void onSelectionChanged(HashMap selectedItems, int selectedItemsCount) {
    }

    /**
     * Lists the three account types in this order for the add-account dialog; SearchActionHelper
     * receives the choice.
     */
    public final void showAddAccountDialog() {
        ArrayList stringChoice = new ArrayList<>();
        stringChoice.add(activity.getString(R.string.dropbox_label));
        stringChoice.add(activity.getString(R.string.google_drive_label));
        stringChoice.add(activity.getString(R.string.onedrive_label));
        BaseController.showListDialog(activity, R.string.select_type_account_add_title, R.string.select_type_account_add_content, R.color.archive_primary, R.string.add, stringChoice, new SearchActionHelper(this));
    }


    /**
     * Does nothing while presenter.searching is true. Otherwise it sets the flag before showing
     * the wait dialog and starting the task, so a repeated call before the flag is cleared starts
     * nothing.
     */
    public final void startDownload(CloudSearchState selectedItem) {
        CloudSearchPresenter presenter = (CloudSearchPresenter) this.presenter;
        if (!((CloudSearchPresenter) this.presenter).searching) {
            presenter.searching = true;
            if (presenter.getView() != null) {
                presenter.getView().showRetry();
            }
            DownloadRxFactory.runTask(selectedItem, selectedItem.account, presenter.transferListener);
        }
    }

    @Override
    public final void onAttach(@NonNull View view) {
        super.onAttach(view);
        // With results already present, the search hint is hidden.
        if (results.size() > 0) {
            hintSearch.setVisibility(View.GONE);
        }
        if (isSubSearch) {
            // Sub-search instances get their list before any view exists, so their adapter is
            // refreshed here.
            adapter.notifyDataSetChanged();
        }
        // Each account event reruns updateCloudHint on the main thread. The subscription is
        // replaced on every attach and disposed in onDetach.
        cloudSubscription = CloudServiceManager.getInstance(activity).events.observeOn(AppExecutor.getInstance().getMainThreadScheduler()).subscribeOn(AppExecutor.getInstance().newThreadScheduler()).subscribe(new Consumer<AccountEvent>() {
            @Override
            public final void accept(AccountEvent cloudAccores) {
                updateCloudHint();
            }
        });
        // Runs once now so the hint is right before any event arrives.
        updateCloudHint();
    }

    @Override
    public final void onDetach(@NonNull View view) {
        super.onDetach(view);
        if (cloudSubscription != null) cloudSubscription.dispose();
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // The inflater is cloned with the archive theme so the layout's views pick that theme up.
        themeContext = new ContextThemeWrapper(getActivity(), R.style.Archive_Files_Theme);
        activity = getActivity();
        rootView = inflater.cloneInContext(themeContext).inflate(R.layout.cloud_advanced_search_layout, container, false);
        // ButterKnife binds the view fields here, and every later use of them, including in
        // onAttach, depends on this.
        unbinder = ButterKnife.bind(this, rootView);
        adapter = new AdvancedSearchArchiveAdapter(activity, results, this, false);
        adapter.viewType = 2;
        accountChangeListener = new MultiEventHandler(this, 5);
        // Only a top-level instance subscribes to the parent's page subject. Any old subscription
        // is disposed first, so a recreated view keeps a single listener.
        if (!isSubSearch) {
            if (searchSubscription != null) searchSubscription.dispose();
            searchSubscription = ((AdvancedSearchViewController) getParentController()).pageSelectSubject.subscribe(accountChangeListener);
        }
        rvSearchLocalFiles.setLayoutManager(new LinearLayoutManager(activity));
        rvSearchLocalFiles.setAdapter(adapter);
        rvSearchLocalFiles.setItemAnimator(new MySlideInUpAnimator(new OvershootInterpolator()));
        // Added rows animate for 250 ms and removed rows for 350 ms.
        rvSearchLocalFiles.getItemAnimator().setAddDuration(250);
        rvSearchLocalFiles.getItemAnimator().setRemoveDuration(350);
        // Index 1 of getCompoundDrawables is the top drawable. mutate keeps the tint from reaching
        // other views that share the same drawable state.
        Drawable drawable = hintSearch.getCompoundDrawables()[1].mutate();
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, activity.getResources().getColor(R.color.archive_primary));
        return rootView;
    }

    @NonNull
    @Override
    public final MvpBasePresenter createPresenter() {
        return new CloudSearchPresenter();
    }


    @Override
    public final void onSelectionModeStarted() {
    }

    @Override
    public final void showDownloadedFile(File file, String extension) {
        // Hands the downloaded file and its extension to FileOpenHelper to open.
        FileOpenHelper.open(activity, file, extension);
    }

    @Override
    public final void showSearching() {
        // Shows the progress wheel; hideProgress and updateList hide it again.
        pwLoadCloudsElements.setVisibility(View.VISIBLE);
    }
}
