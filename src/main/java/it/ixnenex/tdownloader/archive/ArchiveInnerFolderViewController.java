/*
 * Shows the contents of one archive folder under rootPath and handles the actions on its entries.
 * onCreateView builds the themed toolbar, the optional search toolbar and pull-to-refresh. Clicks
 * go to actionHelper, to the ArchiveFolderPresenter, or to new controllers pushed on the Conductor
 * router. Multi-selection runs through SelectionActionCallback, which stores the live mode in
 * actionMode. onSelectionChanged keeps selectedItems as its own copy of the adapter's selection,
 * and the bulk actions finish the mode before reading that copy. rootPath and sortKey are kept
 * across recreation through the saved-state bundle.
 */
package it.ixnenex.tdownloader.archive;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;

import activities.ArchiveHostActivity;
import app.archive.adapter.DispatchingCallback;
import app.billing.AnalyticsTracker;
import app.ads4.StringCallback;
import account.CloudAccount;
import com.afollestad.materialdialogs.MaterialDialog;
import app.dispatch2.CallbackDispatcher2;
import app.media2.Dispatcher2;
import ui.toast.ToastHelper;
import app.callbacks.CallbackDispatcher;
import app.prefs.KeyboardUtils;
import app.prefs.PreferenceStore;

import it.appideas.totaldownloader.R;
import it.ixnenex.LocalFileContentProvider;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ArchiveInnerFolderViewController extends ArchiveRootFilesViewController {

    /**
     * Helper that opens files, shows the bottom-sheet menu and loads playable files for this
     * controller.
     */
    public final ArchiveMenuHelper actionHelper = new ArchiveMenuHelper(this);

    /**
     * Theme-wrapped inflater saved in onCreateView; showItemOptions hands it to the bottom-sheet
     * menu.
     */
    public LayoutInflater inflater;

    @BindView(R.id.ablToolbar)
    @Nullable
    AppBarLayout ablToolbar;
    @BindView(R.id.rlStatusBar)
    @Nullable
    RelativeLayout rlStatusBar;
    @BindView(R.id.vStatusBar)
    @Nullable
    View vStatusBar;
    @BindView(R.id.toolbar)
    @Nullable
    Toolbar toolbar;
    @BindView(R.id.bottomsheet)
    @Nullable
    BottomSheetLayout bottomsheet;

    @Nullable
    @BindView(R.id.searchtoolbar)
    Toolbar searchtoolbar;
    public MenuItem searchItem;
    public Menu searchMenu;
    public SearchView searchView;

    @BindView(R.id.llAdvancedSearch)
    @Nullable
    RelativeLayout llAdvancedSearch;
    @BindView(R.id.tabShadow)
    @Nullable
    ImageView tabShadow;

    /**
     * Set by SelectionActionCallback when a selection starts. The bulk actions finish it and
     * onSelectionChanged retitles it, each skipping when it is null.
     */
    public ActionMode actionMode;
    /**
     * When true, showFiles keeps only entries with id 1 or 3 instead of delegating to the parent.
     */
    public boolean filterMode;
    public boolean firstLoad = true;

    /**
     * rootPath is the folder to list; its last segment becomes the toolbar title.
     */
    public ArchiveInnerFolderViewController(String rootPath) {
        this.rootPath = rootPath;
    }

    /**
     * Used when opening a subfolder, so the child keeps the parent's sortKey, which is passed
     * along to presenter searches and folder creation.
     */
    public ArchiveInnerFolderViewController(String rootPath, String firstPartPath) {
        this.rootPath = rootPath;
        this.sortKey = firstPartPath;
    }

    /**
     * No-argument form for recreation; rootPath and sortKey must be set by onRestoreInstanceState
     * before onCreateView reads rootPath.
     */
    public ArchiveInnerFolderViewController() {
    }

    /**
     * Logs an archive_folder screen view, skipped when no activity is attached.
     */
    @Override
    public final void onAttach(@NonNull View view) {
        super.onAttach(view);
        if(getActivity() != null) {
            AnalyticsTracker.getInstance(getActivity().getApplicationContext()).logScreenView("archive_folder");
        }
    }

    /**
     * Override this, in order to change this viewController layoutId
     */
    @Override
    public int getLayoutId() {
        return R.layout.archive_inner_folder_files_layout;
    }

    /**
     * Back first collapses an expanded search and consumes the event; otherwise the parent
     * decides.
     */
    @Override
    public final boolean handleBack() {
        if (searchItem != null && searchItem.isActionViewExpanded()) {
            hideSearch();
            return true;
        }

        return super.handleBack();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {

        // The themed wrapper is created before inflation so the layout picks up
        // Archive_Files_Theme.
        themedContext = new ContextThemeWrapper(getActivity(), R.style.Archive_Files_Theme);
        activity = getActivity();
        preferences = PreferenceStore.getInstance(getApplicationContext(), "tdownloader_preference");

        // Clones the inflater into the themed context and also stores it in the field for later
        // bottom-sheet inflation.
        inflater = inflater.cloneInContext(themedContext);
        this.inflater = inflater;

        // Inflated with attachToRoot false; the router attaches the returned view.
        rootView = inflater.inflate(getLayoutId(), container, false);
        setHasOptionsMenu(true);
        setOptionsMenuHidden(false);

        setupRecyclerView();

        tintStatusBar(R.color.archive_primary_dark, rootView);

        if (getActivity() != null) {
            ((ArchiveHostActivity) getActivity()).setSupportActionBar(toolbar);
        }

        // Assumes the host is an ArchiveHostActivity whose action bar was just set to toolbar.
        ActionBar actionBar = ((ArchiveHostActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Title is the last path segment: "/Music/Rock" gives position 6 and title "Rock". A slash
        // only at index 0, as in "/Music", gives position 0, so the whole "/Music" is shown; a
        // trailing slash gives an empty title.
        int position = rootPath.lastIndexOf('/');

        if (position > 0) {
            String path = rootPath.substring(position + 1);
            actionBar.setTitle(path);
        } else {
            actionBar.setTitle(rootPath);
        }

        // Search UI is built only when the layout has a search toolbar; otherwise searchItem,
        // searchMenu and searchView stay null.
        if (searchtoolbar != null) {
            searchtoolbar.inflateMenu(R.menu.menu_search);

            searchMenu = searchtoolbar.getMenu();
            searchtoolbar.setNavigationOnClickListener(new ArchiveSearchHideListener(this));

            searchItem = searchMenu.findItem(R.id.action_filter_search);
            // Expanding and collapsing the filter item are handled by
            // ArchiveSearchExpandListener2.
            MenuItemCompat.setOnActionExpandListener(searchItem, new ArchiveSearchExpandListener2(this));
            searchView = (SearchView) searchMenu.findItem(R.id.action_filter_search).getActionView();
            searchView.setSubmitButtonEnabled(false);

            // Replaces the SearchView's close icon and restyles its hint and text colours.
            ImageView closeIcon = searchView.findViewById(com.applovin.sdk.R.id.search_close_btn);
            closeIcon.setImageResource(R.drawable.btn_close);

            EditText searchEditText = searchView.findViewById(com.applovin.sdk.R.id.search_src_text);
            searchEditText.setHint(R.string.search_hint);

            searchEditText.setHintTextColor(Color.DKGRAY);
            searchEditText.setTextColor(getResources().getColor(R.color.archive_primary_dark));
            // The same search text view, looked up again as AutoCompleteTextView for the cursor
            // change below.
            AutoCompleteTextView autoCompleteSearch = searchView.findViewById(com.applovin.sdk.R.id.search_src_text);

            // Sets TextView's private cursor drawable field by reflection; if that fails, the
            // exception is printed and the default cursor stays.
            try {
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");

                mCursorDrawableRes.setAccessible(true);

                mCursorDrawableRes.set(autoCompleteSearch, R.drawable.search_cursor);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Query text changes go to ArchiveSearchQueryListener.
            searchView.setOnQueryTextListener(new ArchiveSearchQueryListener(this));

            if(llAdvancedSearch != null){
                // The advanced search row shares the toolbar listener class, with argument 1
                // instead of the 0 used for navigation.
                llAdvancedSearch.setOnClickListener(new ArchiveToolbarClickListener(this, 1));
            }

        }

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new ArchiveToolbarClickListener(this, 0));
        }

        setNavigationBarColor2(R.color.archive_primary, activity);

        // Pull-to-refresh uses the archive colours and is wired to ArchiveFileExporter with
        // argument 1.
        if (swArchiveFilesLocal != null) {
            swArchiveFilesLocal.setColorSchemeResources(R.color.archive_primary, R.color.archive_primary_dark);
            swArchiveFilesLocal.setOnRefreshListener(new ArchiveFileExporter(this, 1));
        }

        return rootView;
    }

    @Override
    public final void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
    }

    /**
     * Re-shows the options menu after each transition involving this controller.
     */
    @Override
    public void onChangeEnded(@NonNull ControllerChangeHandler changeHandler, @NonNull ControllerChangeType changeType) {
        setOptionsMenuHidden(false);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.archive_local, menu);
    }

    @Override
    public void loadDisplayMode() {
        if (preferences == null) {
            preferences = PreferenceStore.getInstance(getApplicationContext(), "tdownloader_preference");
        }
        Boolean displayMode = (Boolean) preferences.get("user.archive.display.mode.list", Boolean.class, Boolean.FALSE);

        if (displayMode != listMode) {
            int viewType = displayMode ? 2 : 1;
            adapter.viewType = viewType;
            toggleListMode();

            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
        }
    }

    @Override
    public final void toggleListMode() {
        // Stores the negated old value, so the preference ends up equal to the new listMode.
        // applyLayoutManager runs before the flip.
        preferences.put(!listMode, "user.archive.display.mode.list");

        applyLayoutManager();

        // Toggle value
        listMode = !listMode;

        // Detaching and reattaching the adapter makes the RecyclerView rebuild its item views for
        // the new layout manager.
        rvArchiveFiles.setAdapter(null);
        rvArchiveFiles.setAdapter(wrapperAdapter);

        wrapperAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        // Clears any listener left on the refresh layout's animator, then fades it to full opacity
        // over 300 ms.
        swArchiveFilesLocal.animate().
                setListener(null);
        swArchiveFilesLocal.animate()
                .alphaBy(0)
                .alpha(1)
                .setDuration(300)
                .start();
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int idItem = item.getItemId();

        switch (idItem) {
            // The order dialog preselects the index stored under user.archive.last.order.by.files,
            // or 0 when unset; the choice is delivered to DispatchingCallback with argument 13.
            case R.id.mn_order_by:
                String[] items = activity.getResources().getStringArray(R.array.items_order_files);

                int lastSelection = (Integer) PreferenceStore.getInstance(activity, "tdownloader_preference").get("user.archive.last.order.by.files", Integer.class, 0);

                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                builder.title(R.string.title_order);
                builder.items(items);
                builder.widgetColor(activity.getResources().getColor(R.color.archive_primary));
                builder.itemsCallbackSingleChoice(lastSelection, new DispatchingCallback(this, 13));
                builder.positiveColor(activity.getResources().getColor(R.color.archive_primary));
                builder.positiveText(R.string.order);
                builder.show();
                return true;

            case R.id.mn_search:

                // Shows the keyboard, then expands the search action view.
                KeyboardUtils.setKeyboardVisible(activity, rootView, true);

                searchItem.expandActionView();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the listing after the presenter reports a new folder, using the same rootPath and
     * sortKey.
     */
    @Override
    public void onFolderCreated(String folderName) {
        ((ArchiveFolderPresenter) presenter).startSearch(rootPath, sortKey);
    }

    /**
     * The keys path and firstPartPath must match those read in onRestoreInstanceState.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("path", rootPath);
        bundle.putString("firstPartPath", sortKey);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        rootPath = savedInstanceState.getString("path");
        sortKey = savedInstanceState.getString("firstPartPath");

    }

    /**
     * Collapses search, hides the advanced search row, hides the keyboard and drops focus. The
     * search views are null-checked, so this also runs when the search toolbar is absent.
     */
    public final void hideSearch() {
        if (searchItem != null)
            searchItem.collapseActionView();

        if (llAdvancedSearch != null) {
            llAdvancedSearch.setVisibility(View.GONE);
        }

        KeyboardUtils.setKeyboardVisible(activity, rootView, false);

        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public final void onFileOpened() {
        hideSearch();
    }

    /**
     * Opening is delegated to actionHelper with the current path, router and sortKey.
     */
    @Override
    public final void onItemClick(ArchiveEntry model, int position) {
        actionHelper.openFile(this, activity, model, position, rootPath, getRouter(), sortKey);
    }

    /**
     * Outside filter mode the parent handles the list. In filter mode, files ends up holding only
     * the entries whose id is 1 or 3, in input order, and the adapter is told that many rows were
     * inserted at 0; for input ids 1, 2, 3 that is 2 rows.
     */
    @Override
    public void showFiles(List<MediaFileItem> availableTracks) {
        if (!filterMode) {
            super.showFiles(availableTracks);
            return;
        }

        if (files.size() > 0) {
            files.clear();
            files.addAll(availableTracks);

            adapter.notifyDataSetChanged();
        }

        files.clear();

        int initialSize = 0;
        for (MediaFileItem model : availableTracks) {
            if (model.id == 1 || model.id == 3) {
                initialSize++;
                files.add(model);
            }
        }
        adapter.notifyItemRangeInserted(0, initialSize);
    }

    @Override
    public void onFolderClick(ArchiveEntry mediaFileItem) {
        hideSearch();

        // Joins rootPath and the child path with "/" and collapses doubled slashes before and
        // after. For example, "/Music/" plus "Rock" gives "/Music//Rock", which becomes
        // "/Music/Rock".
        String folderPath = rootPath.replace("//", "/");
        final String nextDir = "/";
        folderPath = folderPath.concat(nextDir);
        folderPath = folderPath.concat(mediaFileItem.getPath());
        folderPath = folderPath.replace("//", "/");

        final String path = folderPath;
        Router subRouter = getRouter();

        // The child controller inherits sortKey, and the new path doubles as the transaction tag.
        ArchiveInnerFolderViewController viewController2 = new ArchiveInnerFolderViewController(path, sortKey);
        Dispatcher2.pushWithEasing(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(viewController2)), path, subRouter);
    }

    /**
     * Replaces selectedItems with the contents of the adapter's map, so it is a separate map that
     * stays filled when the adapter clears its own set. The action mode is retitled as label plus
     * count, e.g. "<label> 3".
     */
    @Override
    public final void onSelectionChanged(HashMap items, int position) {
        selectedItems.clear();
        selectedItems.putAll(items);
        if (actionMode != null) {
            actionMode.setTitle(
                    String.format(
                            Locale.getDefault(),
                            "%s %d",
                            activity.getResources().getString(R.string.selected_items),
                            selectedItems.size()
                    )
            );
        }
    }

    @Override
    public final void onSelectionModeStarted() {
        // Starts the contextual action mode from the toolbar; nothing happens when the layout has
        // no toolbar.
        if (toolbar != null) {
            toolbar.startActionMode(new SelectionActionCallback(this));
        }
    }

    @Override
    public final void shareSelected() {
        if (actionMode != null) {
            actionMode.finish();
        }
        if (selectedItems.size() == 0) {
            return;
        }

        ArrayList<ArchiveEntry> selected = new ArrayList<ArchiveEntry>(selectedItems.values());
        for (ArchiveEntry item : selected) {
            if (item.getId() == 1) {

                ToastHelper.makeCustomToast(activity,
                        activity.getString(R.string.cant_send_folder),
                        null,
                        activity.getResources().getColor(R.color.white),
                        activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();

                return;
            }
        }

        final Intent sendIntent = new Intent();

        sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        ArrayList<Uri> list = new ArrayList<>();
        for (ArchiveEntry model : selected) {
            list.add(LocalFileContentProvider.archiveUri((FileMetadataArchive) model.getModel()));
        }

        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);
        sendIntent.setType("*/*");

        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
    }

    /**
     * pendingItems is replaced with the selection even when it is empty. Only a non-empty
     * selection opens the account picker, tagged select-folder-upload-multiple.
     */
    @Override
    public final void uploadSelected() {
        if (actionMode != null) {
            actionMode.finish();
        }

        ArrayList<ArchiveEntry> selected = new ArrayList<ArchiveEntry>(selectedItems.values());
        pendingItems.clear();
        pendingItems.addAll(selected);

        if (selected.size() > 0) {

            Bundle paramsSelectFolderAction = new Bundle();
            paramsSelectFolderAction.putString("path", "/");
            Router subRouter = getRouter();

            ArchiveCloudAccountsUploadFilesInfoViewController cloudUploadActionViewController = new ArchiveCloudAccountsUploadFilesInfoViewController(this, selected);
            CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(cloudUploadActionViewController)), "select-folder-upload-multiple", subRouter);
        }
    }

    /**
     * Asks for a name, starting from empty text; the entered name goes to the presenter as a new
     * folder under rootPath with sortKey.
     */
    @Override
    public final void createNewFolder() {
        showContentDialog(activity,
                R.string.create_new_folder,
                activity.getString(R.string.name_folder),
                "",
                new StringCallback() {
                    @Override
                    public final void onResult(String name) {
                        ((ArchiveFolderPresenter) presenter).createFolder(rootPath, name, sortKey);
                    }
                },
                R.color.archive_primary,
                R.string.create);
    }

    @Override
    public final void onConversionError() {
        ToastHelper.makeCustomToast(activity
                , activity.getString(R.string.error_conversion_video_to_audio)
                , null
                , activity.getResources().getColor(R.color.white)
                , activity.getResources().getColor(R.color.archive_primary_dark)
                , 0
                , false).show();
    }

    /**
     * An empty selection does nothing; otherwise the copied selection goes to addToPlaylist
     * through ArchiveCallbackDispatcher with argument 5.
     */
    @Override
    public final void copySelectedToPlaylist() {
        if (actionMode != null) {
            actionMode.finish();
        }

        if (selectedItems.size() == 0) {
            return;
        }

        ArrayList<ArchiveEntry> selected = new ArrayList<ArchiveEntry>(selectedItems.values());

        ArchiveCallbackDispatcher callbackDispatcher = new ArchiveCallbackDispatcher(5, this, selected);
        addToPlaylist(callbackDispatcher);
    }

    /**
     * Same flow as uploadSelected, but it opens the folder picker with argument 8 and tag
     * select-folder-move-multiple.
     */
    @Override
    public final void copyOrMoveSelected() {
        if (actionMode != null) {
            actionMode.finish();
        }
        ArrayList<ArchiveEntry> selected = new ArrayList<ArchiveEntry>(selectedItems.values());
        pendingItems.clear();
        pendingItems.addAll(selected);

        if (selected.size() > 0) {

            Bundle paramsSelectFolderAction = new Bundle();
            paramsSelectFolderAction.putString("path", "/");
            Router subRouter = getRouter();
            ArchiveSelectFolderForActionViewController viewController2 = new ArchiveSelectFolderForActionViewController(this, selected, 8);
            CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(viewController2)), "select-folder-move-multiple", subRouter);
        }
    }

    /**
     * Casts to MediaFileItem, so the entry must be one. The picker is tagged
     * select_account_upload, which onUploadRequested pops back to.
     */
    @Override
    public final void uploadItem(ArchiveEntry model) {
        final MediaFileItem item = (MediaFileItem) model;
        Router subRouter = getRouter();
        ArchiveCloudAccountsUploadFilesInfoViewController cloudUploadActionViewController = new ArchiveCloudAccountsUploadFilesInfoViewController(this, item, 5);
        Dispatcher2.pushWithEasing(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(cloudUploadActionViewController)), "select_account_upload", subRouter);
    }

    /**
     * Single-entry copy: folder picker with argument 3 and tag select-folder-copy.
     */
    @Override
    public final void copyItem(ArchiveEntry model) {
        Bundle paramsSelectFolderAction = new Bundle();
        paramsSelectFolderAction.putString("path", "/");
        Router subRouter = getRouter();
        ArchiveSelectFolderForActionViewController viewController2 = new ArchiveSelectFolderForActionViewController(this, model, 3);
        CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(viewController2)), "select-folder-copy", subRouter);

    }

    /**
     * Like uploadItem, but passes argument 12 to the account picker under the same
     * select_account_upload tag.
     */
    @Override
    public final void uploadItemFolder(ArchiveEntry model) {
        final MediaFileItem item = (MediaFileItem) model;
        Router subRouter = getRouter();
        ArchiveCloudAccountsUploadFilesInfoViewController cloudUploadActionViewController = new ArchiveCloudAccountsUploadFilesInfoViewController(this, item, 12);
        Dispatcher2.pushWithEasing(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(cloudUploadActionViewController)), "select_account_upload", subRouter);
    }

    /**
     * Single-entry move: folder picker with argument 2 and tag select-folder-move.
     */
    @Override
    public final void moveItem(ArchiveEntry model) {
        Bundle paramsSelectFolderAction = new Bundle();
        paramsSelectFolderAction.putString("path", "/");
        Router subRouter = getRouter();
        ArchiveSelectFolderForActionViewController viewController2 = new ArchiveSelectFolderForActionViewController(this, model, 2);
        CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(viewController2)), "select-folder-move", subRouter);
    }

    /**
     * The bottom sheet reports the chosen option through CallbackDispatcher2, bound to this item
     * with argument 15.
     */
    @Override
    public final void showItemOptions(final ArchiveEntry item, final int position) {
        actionHelper.showBottomSheetMenu(rootView, bottomsheet, item, activity, inflater, new CallbackDispatcher2(15, this, item));
    }

    /**
     * Folder move: folder picker with argument 6 and tag select-folder-move-folder.
     */
    @Override
    public final void moveFolder(ArchiveEntry model) {
        Bundle paramsSelectFolderAction = new Bundle();
        paramsSelectFolderAction.putString("path", "/");
        Router subRouter = getRouter();
        ArchiveSelectFolderForActionViewController viewController2 = new ArchiveSelectFolderForActionViewController(this, model, 6);
        CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(viewController2)), "select-folder-move-folder", subRouter);
    }

    /**
     * Folder copy: folder picker with argument 7 and tag select-folder-copy-folder.
     */
    @Override
    public final void copyFolder(ArchiveEntry model) {
        Bundle paramsSelectFolderAction = new Bundle();
        paramsSelectFolderAction.putString("path", "/");
        Router subRouter = getRouter();
        ArchiveSelectFolderForActionViewController viewController2 = new ArchiveSelectFolderForActionViewController(this, model, 7);
        CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(viewController2)), "select-folder-copy-folder", subRouter);
    }

    /**
     * Reached from the action mode's copy item; copies the whole selection to pendingItems and,
     * when non-empty, opens the folder picker with argument 9 and tag select-folder-copy-multiple.
     */
    @Override
    public final void copySelectedFolders() {
        if (actionMode != null) {
            actionMode.finish();
        }
        ArrayList<ArchiveEntry> selected = new ArrayList<ArchiveEntry>(selectedItems.values());
        pendingItems.clear();
        pendingItems.addAll(selected);

        if (selected.size() > 0) {

            Bundle paramsSelectFolderAction = new Bundle();
            paramsSelectFolderAction.putString("path", "/");
            Router subRouter = getRouter();
            ArchiveSelectFolderForActionViewController viewController2 = new ArchiveSelectFolderForActionViewController(this, selected, 9);
            CallbackDispatcher.pushVerticalWithTag(Dispatcher2.withVerticalTransition(RouterTransaction.with(viewController2)), "select-folder-copy-multiple", subRouter);
        }
    }

    @Override
    public final void selectLocalFolder(ArchiveEntry item) {
        // The key is rootPath, then "_local", then the current time in milliseconds, e.g.
        // "/Music_local" followed by the millisecond count. Calls in different milliseconds
        // therefore get different keys.
        String localHash = rootPath.concat("_").concat("local").concat(String.valueOf(new Date().getTime()));

        actionHelper.loadPlayableFiles(item, files, localHash, (MainRouterActivity) getActivity(), rootPath, this);

        if (wrapperAdapter != null) {
            wrapperAdapter.hide();
        }
    }

    @Override
    public final String getRootPath() {
        return rootPath;
    }

    /**
     * Pops back to the select_account_upload controller pushed by uploadItem or uploadItemFolder,
     * then runs the cloud action; item must be a MediaFileItem.
     */
    @Override
    public final void onUploadRequested(CloudServiceObject cloudService, int actionCode, ArchiveEntry item, CloudAccount cloudAccount) {
        getRouter().popToTag("select_account_upload");
        runCloudAction(cloudService, actionCode, (MediaFileItem) item, cloudAccount);

    }

    /**
     * Shows the conversion-complete toast, then reloads the folder listing with rootPath and
     * sortKey.
     */
    @Override
    public final void reloadRoot() {
        ToastHelper.makeCustomToast(activity
                , activity.getString(R.string.conversion_video_to_audio_complete)
                , null
                , activity.getResources().getColor(R.color.white)
                , activity.getResources().getColor(R.color.archive_primary_dark)
                , 0
                , false).show();

        ((ArchiveFolderPresenter) presenter).startSearch(rootPath, sortKey);
    }
}
