/*
 * Hosts a folder picker for an archive action. It inflates a themed layout that holds a toolbar
 * and a child router in flRootContainer, seeds that router with an
 * ArchiveSelectLocalSingleFolderViewController at "/", and keeps the toolbar subtitle in step with
 * the folder controller on top. The two building constructors take either one rootFolder or a list
 * of folders, plus an action code. onCreateView chooses its branch by whether rootFolder is null
 * and passes the same action and target controller down to the child. The FolderSelectionListener
 * interface declared here gives the host the top folder's path and a way to create a folder in it.
 */
package it.ixnenex.tdownloader.archive;

import android.app.Activity;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.material.appbar.AppBarLayout;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;

import java.util.ArrayList;
import java.util.Locale;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import app.review.PlaceholderSubclass;
import app.prefs.FileNameHelper;
import ui.clicks.NavigateUpListener;
import activities.ArchiveHostActivity;

public class ArchiveSelectFolderForActionViewController extends BaseController {

    @BindView(R.id.abl_toolbar)
    AppBarLayout                                             ablToolbar;
    @BindView(R.id.toolbar)
    Toolbar                                                  toolbar;
    @BindView(R.id.v_status_bar)
    View                                                     vStatusBar;
    @BindView(R.id.rl_status_bar)
    RelativeLayout                                           rlStatusBar;
    @BindView(R.id.fl_root_container)
    FrameLayout                                              flRootContainer;
    @BindView(R.id.tab_shadow)
    ImageView                                                tabShadow;
    
    /**
     * Holds the binding made in onCreateView; unbinding it sets the six bound view fields above
     * back to null.
     */
    public Unbinder                                          unbinder;
    
    /**
     * Set by the single-entry constructor. When non-null, onCreateView uses it for the child
     * controller, the title and the subtitle; otherwise it uses folders.
     */
    public ArchiveEntry                                      rootFolder;
    /**
     * Tracks the folder controller on top of the child router. The change listener replaces it
     * after every completed change, so it follows both pushes and pops.
     */
    public FolderSelectionListener                           currentFolderController;
    public boolean                                           popOnRestore;
    public ArrayList<ArchiveEntry>                           folders;
    public Activity                                          activity;
    public View                                              rootView;
    /**
     * Action code that picks the title verb here. It is passed unchanged to each child folder
     * controller, which uses it to choose its button.
     */
    public int                                               action;
    public ContextThemeWrapper                               themedContext;
    public ActionBar                                         actionBar;
    /**
     * Kept so that a repeated onCreateView can remove the earlier listener before adding a new
     * one. This leaves at most one listener from this controller on the child router.
     */
    private ControllerChangeHandler.ControllerChangeListener folderChangeListener;
    
    // Only an instance recreated from saved state is built this way; it is popped on restore.
    public ArchiveSelectFolderForActionViewController() {
    
        popOnRestore = true;
    
    }
    
    /**
     * Single-entry form. The target controller given here is handed on to every child folder
     * controller.
     */
    public ArchiveSelectFolderForActionViewController(Controller target, ArchiveEntry rootFolder, int action) {
    
        setTargetController(target);
        this.action = action;
        this.rootFolder = rootFolder;
    
    }
    
    /**
     * Multi-entry form. folders is a raw ArrayList stored in the typed field, and its elements are
     * later read as ArchiveEntry through getPath in onCreateView.
     */
    public ArchiveSelectFolderForActionViewController(BaseController target, ArrayList folders, int action) {
    
        setTargetController(target);
        this.action = action;
        this.folders = folders;
        
    }
    
    @Override
    public final void onAttach(@NonNull View view) {
    
        super.onAttach(view);
        
    }
    
    @NonNull
    @Override
    public final MvpBasePresenter createPresenter() {
    
        return new PlaceholderSubclass();
    }
    
    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    
        inflater.inflate(R.menu.select_folder, menu);
    }
    
    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
    
        // The layout is inflated through a clone of the inflater that carries the archive theme,
        // so its views take that style instead of the activity's.
        themedContext = new ContextThemeWrapper(getActivity(), R.style.Archive_Files_Theme);
        activity = getActivity();
        rootView = inflater.cloneInContext(themedContext).inflate(R.layout.archive_local_select_folder_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        
        setHasOptionsMenu(true);
        setOptionsMenuHidden(false);
        
        // The child router is seeded only when it has no root yet. A recreated view therefore
        // keeps the existing folder stack instead of resetting it to "/".
        if (rootFolder != null) {
            if (!getChildRouter(flRootContainer).hasRootController()) {
                // The first child starts at "/" with loadImmediately true, so it loads through the
                // delayed path in its onChangeEnded once its enter change ends.
                ArchiveSelectLocalSingleFolderViewController controller = new ArchiveSelectLocalSingleFolderViewController(getTargetController(), "/", true, action, rootFolder);
                getChildRouter(flRootContainer).setRoot(RouterTransaction.with(controller));
                currentFolderController = controller;
            }
        } else {
            if (!getChildRouter(flRootContainer).hasRootController()) {
                ArchiveSelectLocalSingleFolderViewController controller = new ArchiveSelectLocalSingleFolderViewController(getTargetController(), "/", true, action, folders);
                getChildRouter(flRootContainer).setRoot(RouterTransaction.with(controller));
                currentFolderController = controller;
            }
        }
        
        if (folderChangeListener != null) {
            getChildRouter(flRootContainer).removeChangeListener(folderChangeListener);
        }
        folderChangeListener = new ControllerChangeHandler.ControllerChangeListener() {
            
            @Override
            public final void onChangeStarted(@Nullable Controller controller, @Nullable Controller controller1, boolean b, @NonNull ViewGroup viewGroup, @NonNull ControllerChangeHandler controllerChangeHandler) {
            
            }
            
            @Override
            public final void onChangeCompleted(@Nullable Controller controller, @Nullable Controller controller1, boolean b, @NonNull ViewGroup viewGroup, @NonNull ControllerChangeHandler controllerChangeHandler) {
            
                // Show the folder currently on top of the child router as subtitle
                currentFolderController = (FolderSelectionListener) controller;
                if (currentFolderController != null) {
                    // For any path other than "/", the subtitle is the text from the last
                    // separator onward. For example, "/Music/Rock" gives "in /Rock" when
                    // indexOfLastSeparator returns the index of that last slash.
                    if (!currentFolderController.getFolderPath().equalsIgnoreCase("/")) {
                        int index = FileNameHelper.indexOfLastSeparator(currentFolderController.getFolderPath());
                        String parentFolder = currentFolderController.getFolderPath().substring(index);
                        actionBar.setSubtitle("in " + parentFolder);
                    } else {
                        // At the root, the lone "/" is replaced by the start_folder string.
                        actionBar.setSubtitle("in " + currentFolderController.getFolderPath().replace("/", activity.getString(R.string.start_folder)));
                    }
                }
            
            }
            
        };
        getChildRouter(flRootContainer).addChangeListener(folderChangeListener);
        
        tintStatusBar(R.color.archive_primary_dark, rootView);
        ((ArchiveHostActivity) getActivity()).setSupportActionBar(toolbar);
        actionBar = ((ArchiveHostActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        
        // Title verb depends on the requested action code
        int titleRes = R.string.action_upload;
        // Example: action 2 gives the move label and 11 keeps the upload label. A code not listed,
        // such as 5, gets the generic action string.
        switch (action) {
            case 1:
            case 4:
            case 10:
                titleRes = R.string.action_download;
                break;
            case 2:
            case 6:
            case 8:
                titleRes = R.string.move;
                break;
            case 3:
            case 7:
            case 9:
                titleRes = com.pubmatic.sdk.R.string.copy;
                break;
            case 11:
                break;
            default:
                titleRes = R.string.action_generic;
                break;
        }
        
        if (rootFolder != null) {
            actionBar.setTitle(activity.getString(titleRes) + " " + rootFolder.getPath());
            // String.replace swaps every slash, not only the leading one.
            actionBar.setSubtitle(rootFolder.getPath().replace("/", activity.getString(R.string.start_folder)));
        } else {
            // The title counts the entries. For example, three folders with action 6 give the move
            // label, "3" and the elements string, joined by spaces.
            actionBar.setTitle(String.format(Locale.getDefault(), "%s %d %s",
                    activity.getString(titleRes),
                    folders.size(),
                    activity.getString(R.string.elements)));
            // The subtitle comes from the first entry's path, so this branch expects folders to
            // hold at least one element.
            actionBar.setSubtitle(folders.get(0).getPath().replace("/", activity.getString(R.string.start_folder)));
        }
        toolbar.setNavigationIcon(R.drawable.ic_action_close);
        toolbar.setNavigationOnClickListener(new NavigateUpListener(this, 12));
        
        return rootView;
    
    }
    
    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
    
        // Only the new-folder item is handled here: it opens a name dialog whose listener is an
        // ArchiveFolderSelectListener built on this controller. Every item, handled or not, is
        // also passed to the superclass.
        switch (item.getItemId()) {
            case R.id.mn_new_folder:
                showContentDialog(activity, R.string.create_new_folder, activity.getString(R.string.name_folder), "", new ArchiveFolderSelectListener(this), R.color.archive_primary, R.string.create);
                break;
            default:
                break;
        
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    
        super.onRestoreInstanceState(savedInstanceState);
        
        // Instances rebuilt through the no-argument constructor, which leaves rootFolder and
        // folders null, pop themselves as soon as their state is restored.
        if (popOnRestore) {
            getRouter().popCurrentController();
        }
    }
    
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
    
        super.onSaveInstanceState(outState);
    
    }
    
    /**
     * Implemented by the child folder controllers. getFolderPath feeds the toolbar subtitle, and
     * createFolder makes a folder inside that path.
     */
    public interface FolderSelectionListener {
        
        String getFolderPath();
        
        void createFolder(String name);
        
    }
    
}
