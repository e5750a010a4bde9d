/*
 * Shows one level of the archive's folder tree for choosing a destination, and pushes a new
 * instance of itself for each folder the user opens or creates. Each instance copies rootPath's
 * child path, the action code, the target controller and either the single rootFolder or the
 * folders list into every child it builds, so the whole stack shares one payload. Loading goes
 * through the ArchiveFolderPresenter: onChangeEnded starts a repository task unless the
 * presenter's searching flag is already set. showFiles shows the entries it is given, with a
 * message when there are none. The action code chooses the bottom button's label and click
 * listener in setupRecyclerView.
 */
package it.ixnenex.tdownloader.archive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import it.appideas.totaldownloader.R;

import java.util.ArrayList;
import java.util.List;

import app.prefs.PreferenceStore;
import ui.toast.ToastHelper;
import app.consent.ErrorLogger;
import repository.ArchiveRepository;
import app.archive.adapter.ArchiveFilesReadOnlyAdapter;
import it.ixnenex.tdownloader.view.MySlideInUpAnimator;
import app.media2.Dispatcher2;
import app.callbacks.CallbackDispatcher;

public class ArchiveSelectLocalSingleFolderViewController extends ArchiveInnerFolderViewController implements ArchiveSelectFolderForActionViewController.FolderSelectionListener {

    @BindView(R.id.tv_message_alert)
    TextView                                            tvMessageAlert;
    @BindView(R.id.btn_action)
    Button                                              btnAction;
    public int                                          action;
    public boolean                                      popOnRestore;
    public ArchiveEntry                                 rootFolder;
    public ArrayList<ArchiveEntry>                      folders;
    /**
     * The host passes true for the first folder, and children pushed from here get false.
     * onChangeEnded uses it to decide whether loading starts at once or after a delay on enter
     * changes.
     */
    public boolean                                      loadImmediately;
    
    public ArchiveSelectLocalSingleFolderViewController(Controller target, String folder, boolean loadImmediately, int action, ArchiveEntry rootFolder) {
    
        setTargetController(target);
        this.rootPath = folder;
        this.loadImmediately = loadImmediately;
        this.action = action;
        this.rootFolder = rootFolder;
    
    }
    
    public ArchiveSelectLocalSingleFolderViewController(Controller target, String folder, boolean loadImmediately, int action, ArrayList<ArchiveEntry> folders) {
    
        setTargetController(target);
        this.rootPath = folder;
        this.loadImmediately = loadImmediately;
        this.action = action;
        this.folders = folders;
    
    }
    
    // Only an instance recreated from saved state is built this way; it is popped on restore.
    public ArchiveSelectLocalSingleFolderViewController() {
    
        popOnRestore = true;
    
    }
    
    @Override
    public final void onFolderClick(ArchiveEntry file) {
    
        // Builds the child path. At the root, "/" plus an entry path "Music" gives "/Music";
        // deeper down, "/Music" plus "/" plus "Rock" gives "/Music/Rock". The case-insensitive
        // comparison acts as an exact check because "/" has no case.
        String newPath = rootPath.equalsIgnoreCase("/") ? rootPath.concat(file.getPath()) : rootPath.concat("/").concat(file.getPath());
        // Entries with id 3 open the root folder instead of a subfolder
        if (file.getId() == 3) {
            newPath = "/";
        }

        // Each child gets loadImmediately false, so it starts loading as soon as its push ends.
        ArchiveRootFilesViewController controller;
        if (rootFolder != null) {
            controller = new ArchiveSelectLocalSingleFolderViewController(getTargetController(), newPath, false, action, rootFolder);
        } else {
            controller = new ArchiveSelectLocalSingleFolderViewController(getTargetController(), newPath, false, action, folders);
        }
    
        // The child's sortKey comes from the clicked entry's thumbnail when that is set; otherwise
        // it inherits this level's sortKey. With neither, the child's sortKey is left as it is.
        if (file.thumbnail != null) {
            controller.sortKey = file.thumbnail;
        } else if (sortKey != null) {
            controller.sortKey = sortKey;
        }
    
        Router router = getRouter();
        // The transaction is wrapped with horizontal easing and pushed on this controller's own
        // router, with newPath passed along.
        Dispatcher2.pushWithEasing(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(controller)), newPath, router);
    
    }
    
    /**
     * Read by the host's change listener to build the toolbar subtitle.
     */
    @Override
    public final String getFolderPath() {
    
        return rootPath;
    }
    
    @Override
    public final void loadDisplayMode() {
    
    
    }
    
    /**
     * The presenter creates the folder under the current rootPath and also receives this level's
     * sortKey.
     */
    @Override
    public final void createFolder(String name) {
    
        ((ArchiveFolderPresenter) presenter).createFolder(rootPath, name, sortKey);
    }
    
    @Override
    public final void showFiles(List<MediaFileItem> files) {
    
        // filterMode is set before the superclass shows the list. The alert shows no_folder_here
        // only for an empty list and is hidden otherwise, so files must not be null.
        filterMode = true;
        super.showFiles(files);
        if(files.size() == 0){
            tvMessageAlert.setVisibility(View.VISIBLE);
            tvMessageAlert.setText(R.string.no_folder_here);
        }else{
            tvMessageAlert.setVisibility(View.GONE);
        }
    }
    
    @Override
    public final void onFolderCreated(String folderName) {
    
        // The folder name fills the %s that is placed before the folder_created text.
        String message = String.format("%s " + activity.getString(R.string.folder_created), folderName);
        
        ToastHelper.makeCustomToast(activity, message, null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
    
        // Opens the new folder right away. At the root, "/" plus "New" gives "/New"; elsewhere,
        // "/Docs" becomes "/Docs/New".
        String newPath = rootPath.equalsIgnoreCase("/") ? rootPath : rootPath.concat("/") ;
        newPath = newPath.concat(folderName);

        ArchiveRootFilesViewController controller;
        if (rootFolder != null) {
            controller = new ArchiveSelectLocalSingleFolderViewController(getTargetController(), newPath, false, action, rootFolder);
        } else {
            controller = new ArchiveSelectLocalSingleFolderViewController(getTargetController(), newPath, false, action, folders);
        }
        // Unlike onFolderClick, there is no entry thumbnail to read here, so only this level's
        // sortKey is passed on.
        if (sortKey != null) {
            controller.sortKey = sortKey;
        }

        Router router = getRouter();
        Dispatcher2.pushWithEasing(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(controller)), newPath, router);
    
    }
    
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    
    }
    
    @Override
    public final int getLayoutId() {
    
        return R.layout.archive_select_folder_controller_layout;
    }
    
    /**
     * Runs when this controller's change ends, and shows the options menu again each time. Pushed
     * children load at once on any change type. The first folder loads only on push or pop enter,
     * 450 ms later, through rootView.postDelayed. Both branches set searching before starting the
     * task, so a call made while it is true starts nothing.
     */
    @Override
    public final void onChangeEnded(@NonNull ControllerChangeHandler changeHandler, @NonNull ControllerChangeType changeType) {
    
        setOptionsMenuHidden(false);
        if (!loadImmediately) {
            // Start loading the folder's entries unless a load is already running
            ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) presenter;
            String path = rootPath;
            String key = sortKey;
            if (!archivePresenter.searching) {
                archivePresenter.searching = true;
                ArchiveTaskCallback callback = new ArchiveTaskCallback(archivePresenter, 5);
                // Task arguments, in order: folder path, TRUE, sort key.
                Object[] args = {path, Boolean.TRUE, key};
                archivePresenter.repository.execute(callback, args);
            }
            
        } else if (changeType == ControllerChangeType.POP_ENTER || changeType == ControllerChangeType.PUSH_ENTER) {
            rootView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ArchiveFolderPresenter archivePresenter = (ArchiveFolderPresenter) presenter;
                    String path = rootPath;
                    String key = sortKey;
                    if (!archivePresenter.searching) {
                        archivePresenter.searching = true;
                        ArchiveTaskCallback callback = new ArchiveTaskCallback(archivePresenter, 5);
                        Object[] args = {path, Boolean.TRUE, key};
                        archivePresenter.repository.execute(callback, args);
                    }
                }
            }, 450);
        }
    }
    
    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
    
        // RETAIN_DETACH keeps the view while the controller is detached, so the list survives
        // being covered by a pushed child.
        setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
    
        activity = getActivity();
    
        preferences = PreferenceStore.getInstance(getApplicationContext(), "tdownloader_preference");
    
        rootView = inflater.inflate(R.layout.archive_select_folder_controller_layout, container, false);
    
    
        // This level adds no menu of its own; the host's select_folder menu provides the
        // new-folder item.
        setHasOptionsMenu(false);
        setOptionsMenuHidden(false);
    
        setupRecyclerView();
    
        return rootView;
    
    }
    
    @Override
    public final void onPrepareOptionsMenu(@NonNull Menu menu) {
    
    
    }
    
    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    
    
    }
    
    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    
        super.onRestoreInstanceState(savedInstanceState);
        
        try {
            // Restored instances pop themselves. Any exception from the pop is logged and not
            // rethrown.
            if (popOnRestore) {
                getRouter().popCurrentController();
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        
    }
    
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
    
        super.onSaveInstanceState(outState);
    
    }
    
    @Override
    public final void setupRecyclerView() {
    
        // The views are bound here, so this method must run before rvArchiveFiles or btnAction are
        // used; onCreateView calls it right after inflating.
        unbinder = ButterKnife.bind(this, rootView);
        rvArchiveFiles.setLayoutManager(new LinearLayoutManager(activity));
    
        localRepository = new ArchiveRepository(FileMetadataArchiveRepository.getInstance());
        // The adapter gets the files list and this controller as its listener, and viewType 2 is
        // set on it before it is attached.
        adapter = new ArchiveFilesReadOnlyAdapter(activity, files, this, false);
        adapter.viewType = 2;
        rvArchiveFiles.setAdapter(adapter);
    
        OvershootInterpolator interpolator = new OvershootInterpolator();
        final RecyclerView.ItemAnimator animator = new MySlideInUpAnimator(interpolator);
        rvArchiveFiles.setItemAnimator(animator);
        rvArchiveFiles.getItemAnimator().setAddDuration(250);
        rvArchiveFiles.getItemAnimator().setRemoveDuration(350);
        rvArchiveFiles.addOnLayoutChangeListener(this);
        adapter.notifyDataSetChanged();
    
        // Action 11 gives upload; 2, 6 and 8 give move; 3, 7 and 9 give copy; 1, 4 and 10 give
        // download. Each code has its own listener. Any other code, such as 5, leaves the layout's
        // button text and attaches no click listener.
        switch (action) {
            case 11:
                btnAction.setText(R.string.action_upload);
                btnAction.setOnClickListener(new SelectLocalFolderDoneClickListener(this));
                break;
            case 2:
                btnAction.setText(R.string.move);
                btnAction.setOnClickListener(new SelectLocalFolderApplyClickListener(this));
                break;
            case 3:
                btnAction.setText(com.pubmatic.sdk.R.string.copy);
                btnAction.setOnClickListener(new SelectFolderClickListener(this));
                break;
            case 6:
                btnAction.setText(R.string.move);
                btnAction.setOnClickListener(new SelectLocalFolderCancelClickListener(this));
                break;
            case 7:
                btnAction.setText(com.pubmatic.sdk.R.string.copy);
                btnAction.setOnClickListener(new CancelFolderClickListener(this));
                break;
            case 8:
                btnAction.setText(R.string.move);
                btnAction.setOnClickListener(new ConfirmFolderClickListener(this));
                break;
            case 1:
                btnAction.setText(R.string.download);
                btnAction.setOnClickListener(new ArchiveSelectLocalDoneClickListener(this));
                break;
            case 4:
                btnAction.setText(R.string.download);
                btnAction.setOnClickListener(new ArchiveSelectLocalCancelClickListener(this));
                break;
            case 9:
                btnAction.setText(com.pubmatic.sdk.R.string.copy);
                btnAction.setOnClickListener(new ArchiveSelectLocalConfirmClickListener(this));
                break;
            case 10:
                btnAction.setText(R.string.download);
                btnAction.setOnClickListener(new ArchiveSelectLocalRetryClickListener(this));
                break;
            default:break;
        }
    
    }
    
}
