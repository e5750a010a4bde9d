/*
 * Hosts a folder picker for a cloud action. A toolbar sits above a child router, and that router
 * starts at an ArchiveSelectCloudSingleFolderViewController for the root folder. Each completed
 * change on the child router records the new top controller as the current FolderTarget and writes
 * its folder path into the toolbar subtitle. The title is built from the action code plus either
 * the parent entry's path or the number of listed entries. The close icon pops this whole host,
 * the menu's new-folder item opens a name dialog, and an instance built by the no-argument
 * constructor removes itself when its state is restored.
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

import account.CloudAccount;
import timber.log.Timber;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import app.review.PlaceholderSubclass;
import activities.ArchiveHostActivity;
import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.abstractclass.BaseController;

import java.util.ArrayList;
import java.util.Locale;

public class ArchiveSelectFolderCloudForActionViewController extends BaseController {

	public Unbinder											unbinder;

	public ContextThemeWrapper								themeContext;
	public View												rootView;
	public Activity											activity;

	/**
	 * The cloud account, handed to the root child controller.
	 */
	public CloudAccount										listener;


	public String											path;
	public ArrayList<ArchiveEntry>							folderList;
	public ArchiveEntry										parentFolder;
	/**
	 * Both constructors set this to null, so the root child always starts with no folder and
	 * reports "/".
	 */
	public CloudServiceObject								folder;
	/**
	 * Uses the same action codes as the child controller, and picks the title label in
	 * onCreateView.
	 */
	public int												actionType;

	/**
	 * Starts as the root child and is replaced by the top controller after every completed change
	 * on the child router.
	 */
	public FolderTarget										childTarget;

	@BindView(R.id.fl_root_container)
	FrameLayout												flRootContainer;
	@BindView(R.id.toolbar)
	Toolbar													toolbar;
	@BindView(R.id.abl_toolbar)
	AppBarLayout											ablToolbar;
	@BindView(R.id.v_status_bar)
	View													vStatusBar;
	@BindView(R.id.rl_status_bar)
	RelativeLayout											rlStatusBar;
	@BindView(R.id.tab_shadow)
	ImageView												tabShadow;

	/**
	 * Only the no-argument constructor sets this, so only an instance rebuilt that way pops itself
	 * in onRestoreInstanceState.
	 */
	public boolean											popOnRestore;

	/**
	 * Kept in a field so the same listener object can be removed before it is added again when the
	 * view is recreated.
	 */
	private ControllerChangeHandler.ControllerChangeListener	childChangeListener;


	@NonNull
	@Override
	public final MvpBasePresenter createPresenter() {
		// The presenter is a placeholder, because this host keeps no presenter logic of its own.
		return new PlaceholderSubclass();
	}

	/**
	 * Builds a host for a list of entries. parentFolder stays null, which selects the count-based
	 * title.
	 */
	public ArchiveSelectFolderCloudForActionViewController(Controller target, ArrayList<ArchiveEntry> list, CloudAccount listener, String path, int action) {
		setTargetController(target);
		this.actionType = action;
		this.folder = null;
		this.path = path;
		this.listener = listener;
		this.folderList = list;

	}

	/**
	 * Builds a host for a single entry. The title will show this entry's path.
	 */
	public ArchiveSelectFolderCloudForActionViewController(Controller target, ArchiveEntry parentFolder, CloudAccount listener, String path, int action) {
		setTargetController(target);
		this.actionType = action;
		this.folder = null;
		this.path = path;
		this.listener = listener;
		this.parentFolder = parentFolder;
	}

	public ArchiveSelectFolderCloudForActionViewController() {
		popOnRestore = true;
	}

	@Override
	public final void onAttach(@NonNull View view) {
		Timber.d("onattach: " + getClass().getName());

		super.onAttach(view);
	}

	@NonNull
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
		themeContext = new ContextThemeWrapper(getActivity(), R.style.Archive_Files_Theme);
		activity = getActivity();

		inflater = inflater.cloneInContext(themeContext);
		rootView = inflater.inflate(R.layout.archive_local_select_folder_layout, container, false);

		unbinder = ButterKnife.bind(this, rootView);

		setHasOptionsMenu(true);
		setOptionsMenuHidden(false);

		if (parentFolder != null) {
			// The child router keeps its stack when the view is recreated, so the root is set only
			// the first time.
			if (!getChildRouter(flRootContainer).hasRootController()) {
				childTarget = new ArchiveSelectCloudSingleFolderViewController(getTargetController(), parentFolder, listener, path, folder, actionType);
				((ArchiveSelectCloudSingleFolderViewController) childTarget).selectionEnabled = false;
				// selectionEnabled is set before setRoot, so the child reads false when it builds
				// its adapter.
				getChildRouter(flRootContainer).setRoot(RouterTransaction.with((Controller) childTarget));
			}
		} else {
			if (!getChildRouter(flRootContainer).hasRootController()) {
				childTarget = new ArchiveSelectCloudSingleFolderViewController(getTargetController(), folderList, listener, path, folder, actionType);
				((ArchiveSelectCloudSingleFolderViewController) childTarget).selectionEnabled = false;
				getChildRouter(flRootContainer).setRoot(RouterTransaction.with((Controller) childTarget));
			}
		}

		// Only the first view creation builds the listener. Later views reuse the same instance,
		// and its callbacks reach the toolbar and activity through this controller's fields, which
		// are updated on each view creation.
		if (childChangeListener == null) childChangeListener = new ControllerChangeHandler.ControllerChangeListener() {
			@Override
			public void onChangeStarted(@Nullable Controller to, @Nullable Controller from, boolean isPush, @NonNull ViewGroup container, @NonNull ControllerChangeHandler handler) {

			}

			@Override
			public void onChangeCompleted(@Nullable Controller to, @Nullable Controller from, boolean isPush, @NonNull ViewGroup container, @NonNull ControllerChangeHandler handler) {
				// The target is cast without a check, so every controller pushed on this child
				// router must implement FolderTarget. A null target leaves the subtitle unchanged.
				childTarget = (FolderTarget) to;
				if (childTarget != null) {
					// A folder path of "/" becomes "in " followed by the start-folder string,
					// while a child at Photos shows "in Photos".
					if (!childTarget.getFolderPath().equalsIgnoreCase("/")) {
						toolbar.setSubtitle("in " + childTarget.getFolderPath());
					} else {
						toolbar.setSubtitle("in " + childTarget.getFolderPath().replace("/", activity.getString(R.string.start_folder)));
					}
				}
			}
		};
		// Removing the listener before adding it keeps exactly one registration across repeated
		// onCreateView calls.
		getChildRouter(flRootContainer).removeChangeListener(childChangeListener);
		getChildRouter(flRootContainer).addChangeListener(childChangeListener);

		tintStatusBar(R.color.archive_primary_dark, rootView);
		((ArchiveHostActivity) getActivity()).setSupportActionBar(toolbar);
		ActionBar ab = ((ArchiveHostActivity) getActivity()).getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeButtonEnabled(true);

		// label of the action shown in the title
		int messageId = 0;
		// Codes 1 and 4 map to download, 2 and 8 to move, 3 and 9 to copy, and 5, 11 and 12 to
		// upload.
		switch (actionType) {
			case 1:
			case 4:
				messageId = R.string.action_download;
				break;
			case 2:
			case 8:
				messageId = R.string.move;
				break;
			case 3:
			case 9:
				messageId = com.pubmatic.sdk.R.string.copy;
				break;
			case 5:
			case 11:
			case 12:
				messageId = R.string.action_upload;
				break;
			default:
				break;
		}
		if (parentFolder != null) {
			// The label is joined to the entry's path with a space.
			ab.setTitle(activity.getResources().getString(messageId).concat(" " + parentFolder.getPath()));
		} else {
			// For a move of 3 entries, this gives the move label, then 3, then the elements label.
			// When parentFolder is null, folderList must be set.
			ab.setTitle(String.format(Locale.getDefault(), "%s %d %s", activity.getString(messageId), folderList.size(), activity.getString(R.string.elements)));
		}

		toolbar.setNavigationIcon(R.drawable.ic_action_close);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This pops the host itself from its router, not a folder from the child stack.
				getRouter().popCurrentController();
			}
		});
		return rootView;
	}


	@Override
	public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		inflater.inflate(R.menu.select_folder, menu);
	}

	@Override
	public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
		if (item.getItemId() == R.id.mn_new_folder) {
			// The dialog starts with an empty name, and its result goes through
			// ArchiveFolderSelectForwarder, which is built from this host.
			showContentDialog(activity, R.string.create_new_folder, activity.getString(R.string.name_folder), "", new ArchiveFolderSelectForwarder(this), R.color.archive_primary, R.string.create);
		}
		// The super result is returned even for the new-folder item, so other menu items keep
		// their default handling.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// An instance made by the no-argument constructor has none of the payload fields set, so
		// it removes itself here.
		if (popOnRestore) getRouter().popCurrentController();

	}

	/**
	 * Implemented by the child folder controllers, which lets the host read their folder label and
	 * ask them to create a folder.
	 */
	public interface FolderTarget {
		void createFolder(final String name);

		String getFolderPath();
	}
}
