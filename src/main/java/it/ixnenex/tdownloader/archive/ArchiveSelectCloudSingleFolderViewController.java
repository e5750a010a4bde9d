/*
 * Shows one level of a cloud folder tree so the user can pick a destination folder for an action.
 * It carries either a list of entries or a single parent entry, and it hands the same payload to
 * each child it pushes when a folder is tapped. Loading goes through ArchiveCloudFolderPresenter:
 * onAttach loads the first page when the list is empty. createFolder asks the presenter to make a
 * folder, and the presenter's showItem callback inserts that folder and opens it. getFolderPath
 * supplies the label the host controller shows as its toolbar subtitle, and the action code picks
 * the text of the confirm button.
 */
package it.ixnenex.tdownloader.archive;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;

import app.archive.adapter.ArchiveFilesMixedAdapter;
import app.callbacks.CallbackDispatcher;
import account.CloudAccount;
import timber.log.Timber;
import app.prefs.AppUtils;
import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.view.MySlideInUpAnimator;
import it.ixnenex.tdownloader.view.widget.HorizontalEasingChangeHandler;

import java.util.ArrayList;

public class ArchiveSelectCloudSingleFolderViewController extends ArchiveCloudFolderViewController implements ArchiveSelectFolderForActionViewController.FolderSelectionListener, ArchiveSelectFolderCloudForActionViewController.FolderTarget {

	/**
	 * Holds the entries the action applies to when the controller is built from a list. It stays
	 * null when it is built from a parent entry.
	 */
	public ArrayList<ArchiveEntry>	folderList;
	public ArchiveEntry				parentFolder;
	/**
	 * This is read only in onCreateView when the adapter is built, so it must be set before the
	 * view is created. The host sets it to false right after construction.
	 */
	public boolean					selectionEnabled;

	@BindView(R.id.tv_message_alert)
	TextView						tvMessageAlert;
	@BindView(R.id.btn_action)
	Button							btnAction;

	/**
	 * Action code that picks the button label in onCreateView. It is passed unchanged to every
	 * child folder controller.
	 */
	public int						action;


	/**
	 * parentFolder is left null here, and that is what makes onFolderClick take the list branch.
	 */
	public ArchiveSelectCloudSingleFolderViewController(Controller target, ArrayList<ArchiveEntry> list, CloudAccount listener, String path, CloudServiceObject folder, int action) {
		setTargetController(target);
		this.account = listener;
		this.folderPath = path;
		this.folder = folder;

		this.action = action;
		this.folderList = list;
	}

	/**
	 * folderList is left null here, so onFolderClick keeps passing parentFolder down to the
	 * children.
	 */
	public ArchiveSelectCloudSingleFolderViewController(Controller target, ArchiveEntry parentFolder, CloudAccount listener, String path, CloudServiceObject folder, int action) {
		setTargetController(target);
		this.account = listener;
		this.folderPath = path;
		this.folder = folder;
		this.action = action;
		this.parentFolder = parentFolder;
	}

	/**
	 * All fields keep their defaults, so action is 0 and the switch in onCreateView leaves the
	 * button text from the layout.
	 */
	public ArchiveSelectCloudSingleFolderViewController() {
	}

	@Override
	public final void refreshDisplayMode() {
		//Nothing to do here
	}

	@Override
	public final void onFolderClick(final ArchiveEntry item) {
		// The branch keeps the payload kind the same at each level. A child is tagged with the
		// folder's path and uses a horizontal easing change handler when popped.
		if (parentFolder != null) {
			getRouter().pushController(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(new ArchiveSelectCloudSingleFolderViewController(getTargetController(), parentFolder, this.account, ((CloudServiceObject) item.getModel()).getPath(), ((CloudServiceObject) item.getModel()), action))).popChangeHandler(new HorizontalEasingChangeHandler()).tag(((CloudServiceObject) item.getModel()).getPath()));
		} else {
			getRouter().pushController(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(new ArchiveSelectCloudSingleFolderViewController(getTargetController(), folderList, this.account, ((CloudServiceObject) item.getModel()).getPath(), ((CloudServiceObject) item.getModel()), action))).popChangeHandler(new HorizontalEasingChangeHandler()).tag(((CloudServiceObject) item.getModel()).getPath()));
		}
	}

	@Override
	public final void showFolderFiles(PageState state, String folderPath) {
		super.showFolderFiles(state, folderPath);
	}

	@Override
	public final void onSelectionChanged() {
		((ArchiveCloudFolderPresenter) presenter).loadFolder(this.folderPath, nextPageToken, true);
	}

	@Override
	public final String getFolderPath() {
		// The root, with folder null, reports "/". Otherwise the folder's name is returned, not
		// its full path, so a folder named Photos yields "Photos".
		String folderPath = "/";
		if (folder != null) {
			folderPath = folder.getName();
		}
		return folderPath;
	}

	@Override
	public final void showItem(CloudArchiveItem item) {
		// Position 0 matches the insert index, so the item animator plays an add at the top
		// instead of redrawing the whole list.
		items.add(0, item);
		archiveAdapter.notifyItemInserted(0);
		tvMessageAlert.setVisibility(View.GONE);
		// After a new folder is shown, the picker navigates straight into it.
		onFolderClick(item);
	}

	@Override
	public final void createFolder(final String name) {
		((ArchiveCloudFolderPresenter) presenter).createFolder(folder, name);
	}

	@Override
	public final int getLayoutResId() {
		return R.layout.archive_select_folder_controller_layout;
	}


	@Override
	public final void onAttach(@NonNull View view) {
		Timber.d("onattach: " + getClass().getName());
		// The load happens only when nothing is listed yet, so coming back from a child folder
		// keeps the list that is already loaded. A null token requests the first page.
		if (items.size() == 0) ((ArchiveCloudFolderPresenter) presenter).loadFolder(this.folderPath, null, true);
	}

	@Override
	public final void onPrepareOptionsMenu(@NonNull Menu menu) {
	}

	@Override
	public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		inflater.inflate(R.menu.select_folder, menu);
	}

	@Override
	public final void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}


	@NonNull
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
		// Views are inflated with the archive theme instead of the activity's own theme.
		themedContext = new ContextThemeWrapper(getActivity(), R.style.Archive_Files_Theme);
		activity = getActivity();

		// The presenter is set up before the view exists, because onAttach and the folder
		// callbacks cast and use it.
		this.initPresenterAndPrefs();
		LayoutInflater localInflater = inflater.cloneInContext(themedContext);
		rootView = localInflater.inflate(this.getLayoutResId(), container, false);

		setHasOptionsMenu(false);
		setOptionsMenuHidden(false);
		dpColumnWidth = AppUtils.dpToPx(150.0F, activity);

		// Binding must happen before any view field below is used. The returned unbinder lets the
		// bindings be released later.
		unbinder = ButterKnife.bind(this, rootView);

		// progressOperation may be missing from this layout, so it is tinted only when present.
		if (progressOperation != null) this.progressOperation.setBarColor(activity.getResources().getColor(R.color.archive_primary));

		// A grid with one column, so each folder takes a full row.
		rvArchiveFiles.setLayoutManager(new GridLayoutManager(activity, 1));
		// The adapter is given the same items list that showItem changes, so the insert and its
		// notify refer to the same data.
		ArchiveFilesMixedAdapter adapter = new ArchiveFilesMixedAdapter(activity, items, cloudService.httpClient, this, selectionEnabled);
		archiveAdapter = adapter;
		adapter.viewType = 2;
		rvArchiveFiles.setAdapter(adapter);
		rvArchiveFiles.setItemAnimator(new MySlideInUpAnimator(new OvershootInterpolator()));
		rvArchiveFiles.getItemAnimator().setAddDuration(250);
		rvArchiveFiles.getItemAnimator().setRemoveDuration(350);
		// This controller is registered as a layout listener, but its onLayoutChange below does
		// nothing.
		rvArchiveFiles.addOnLayoutChangeListener(this);
		archiveAdapter.notifyDataSetChanged();

		// Codes 2 and 8 show move, 3 shows paste, 9 shows copy, and 5, 11 and 12 show upload. Any
		// other code keeps the layout's text.
		switch (action) {
			case 2:
				btnAction.setText(R.string.move);
				break;
			case 3:
				btnAction.setText(R.string.paste);
				break;
			case 5:
				btnAction.setText(R.string.action_upload);
				break;
			case 8:
				btnAction.setText(R.string.move);
				break;
			case 9:
				btnAction.setText(com.pubmatic.sdk.R.string.copy);
				break;
			case 11:
				btnAction.setText(R.string.action_upload);
				break;
			case 12:
				btnAction.setText(R.string.action_upload);
				break;
			default:
				break;
		}

		// The click listener gets this controller, which gives it access to the current folder and
		// the payload.
		btnAction.setOnClickListener(new ActionClickListener(this));


		return rootView;
	}


	@Override
	public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		//Nothing to change here
	}
}
