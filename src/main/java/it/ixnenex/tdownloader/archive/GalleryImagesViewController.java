/*
 * Shows a swipeable, full-screen gallery of archive or cloud images as a Conductor controller, and
 * serves as the view for an ArchiveFilesPresenter. The presenter, or loadCloudImages for a single
 * cloud object, hands a list to showImages. showImages installs a GalleryImagesPagerAdapter and
 * jumps to the image whose name matches modelProvider. Page controllers call back through the
 * GalleryListener methods getImageSource, getOwnerModel and toggleImmersiveMode. The images list
 * and position are shared state: the toolbar menu reads the current image from them, and showImage
 * removes entries from them. Toolbar visibility follows both the system UI listener set in
 * onAttach and the immersive flag flipped on page taps.
 */
package it.ixnenex.tdownloader.archive;

import it.ixnenex.cloudmanagercore.model.dropbox.RequestGetDownloadItemModel;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;

import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.ImageSourceModel;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenu;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenuItem;
import it.ixnenex.tdownloader.view.widget.PhotoViewViewPager;

import account.CloudAccount;
import activities.ArchiveHostActivity;
import app.consent.ErrorLogger;
import cloud.AbstractCloudService;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import sessions.CloudServiceManager;
import ui.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class GalleryImagesViewController extends BaseController implements ArchiveView, ImageSingleInGalleryViewController.GalleryListener {

	/**
	 * The single cloud object that loadCloudImages shows. No constructor sets it, so it must be
	 * assigned before a pop-enter with cloudSource true reaches loadCloudImages.
	 */
	public CloudServiceObject cloudObject;
	/**
	 * When true, onRestoreInstanceState pops this controller. Only the no-arg constructor sets it.
	 */
	public boolean popOnRestore;
	/**
	 * Entry whose model names the image to open first. showImages matches it by name, so its model
	 * must be the same type as the listed images' models.
	 */
	public ArchiveEntry modelProvider;
	/**
	 * Set, together with repository, from the same remoteConfig lookup, and only when sourceMode
	 * is 2; otherwise null.
	 */
	public AbstractCloudService ownerModel;
	public CloudAccount account;
	public String folderPath;
	/**
	 * Handed to the presenter in createPresenter. It is null unless sourceMode is 2 and the lookup
	 * succeeded.
	 */
	public AbstractCloudService repository;
	public String ownerId;
	/**
	 * 2 selects cloud-service handling: the service lookup in the constructor and
	 * CloudServiceObject names in the menu header. Any other value treats models as
	 * FileMetadataArchive.
	 */
	public int sourceMode;
	/**
	 * Chooses how a pop-enter reloads: true rebuilds from cloudObject, false asks the presenter to
	 * list folderPath.
	 */
	public boolean cloudSource;
	/**
	 * Flipped by toggleImmersiveMode; false means the toolbar is showing.
	 */
	public boolean immersive = false;
	public View contentView;
	/**
	 * Backs the pages through getImageSource. It is replaced by showImages and shrunk by
	 * showImage, so any index read from it must stay below its size.
	 */
	public List<ImageSourceModel> images;

	@BindView(it.appideas.totaldownloader.R.id.progress_view)
	ProgressWheel progressView;

	@BindView(it.appideas.totaldownloader.R.id.view_pager_images)
	PhotoViewViewPager viewPagerImages;

	@BindView(it.appideas.totaldownloader.R.id.toolbar)
	Toolbar toolbar;

	@BindView(it.appideas.totaldownloader.R.id.abl_toolbar)
	AppBarLayout ablToolbar;

	@BindView(it.appideas.totaldownloader.R.id.bottomsheet)
	BottomSheetLayout bottomsheet;

	@BindView(it.appideas.totaldownloader.R.id.v_status_bar)
	View vStatusBar;
	@BindView(it.appideas.totaldownloader.R.id.rl_status_bar)
	RelativeLayout rlStatusBar;

	/**
	 * Index into images that is read when the menu opens; it must be valid at that moment.
	 */
	public int position;
	public Unbinder unbinder;
	/**
	 * Index of the last image removed by showImage; -1 until one is removed.
	 */
	public int removedIndex = -1;
	/**
	 * Themed inflater from onCreateView, reused for the bottom sheet header so the header gets the
	 * same theme.
	 */
	public LayoutInflater inflater;
	public GalleryImagesPagerAdapter adapter;
	public Activity hostActivity;

	/**
	 * Conductor recreates controllers through a public no-arg constructor, so a recreated instance
	 * has popOnRestore set and pops itself on restore.
	 */
	public GalleryImagesViewController() {
		popOnRestore = true;
	}

	/**
	 * Constructor for Image Gallery ViewController
	 *
	 * @param ownerModel account the images belong to
	 * @param modelProvider detail of the clicked image
	 * @param folderPath folder path to view
	 */
	public GalleryImagesViewController(CloudAccount ownerModel, ArchiveEntry modelProvider, String folderPath, int sourceMode, String ownerId) {
		super();
		{
			this.account = ownerModel;
			CloudServiceManager remoteConfig = TDownloadedApplication.getInstance().services.remoteConfig;
			this.ownerId = ownerId;
			// Only sourceMode 2 looks up a service, and both fields get the result of
			// getService(account). A thrown exception is printed and leaves both null, and
			// popOnRestore stays false with this constructor.
			if (sourceMode == 2) {
				try {
					repository = remoteConfig.getService(account);
                    this.ownerModel = TDownloadedApplication.getInstance().services.remoteConfig.getService(account);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		this.folderPath = folderPath;
		this.sourceMode = sourceMode;
		this.modelProvider = modelProvider;
    }

	@Override
	public void onAttach(@NonNull View view) {
		super.onAttach(view);
		final View decorView = getActivity().getWindow().getDecorView();

		// Mirrors system UI state on the toolbar. A visibility of SYSTEM_UI_FLAG_VISIBLE (0) shows
		// the app bar and passes true to host.setLoading; any other flag set hides it and passes
		// false.
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				Log.i("GalleryImagesController", "Current height: " + decorView.getHeight() + "" +
												 "" +
												 "" +
												 "" +
												 "" +
												 "" +
												 "state: " + String.valueOf(visibility));
				// Exceptions from the toolbar or host calls are logged through ErrorLogger, so the
				// system callback never throws.
				try {
					if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
						ablToolbar.setVisibility(View.VISIBLE);
						host.setLoading(true);
					} else {
						ablToolbar.setVisibility(View.GONE);
						host.setLoading(false);
					}
				} catch (Exception e) {
					ErrorLogger.log(e);
				}
			}
		});
	}

	@Override
	public void onDetach(@NonNull View view) {
		super.onDetach(view);
		// Removes the listener so the decor view stops calling into this controller once it is
		// detached.
		getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
	}

	@Override
	public void onChangeEnded(@NonNull ControllerChangeHandler changeHandler,
		@NonNull ControllerChangeType changeType) {
		super.onChangeEnded(changeHandler, changeType);
		setOptionsMenuHidden(false);
		// A pop-enter means a controller above was removed, so the list is reloaded: cloudSource
		// picks loadCloudImages, otherwise the presenter lists folderPath using sourceMode and
		// ownerId.
		if (changeType == ControllerChangeType.POP_ENTER) {
			if (!cloudSource)
				((ArchiveFilesPresenter) presenter).loadFiles(sourceMode,folderPath, ownerId);
			else
				loadCloudImages();
		} else if (changeType == ControllerChangeType.PUSH_ENTER) {
			// On the first push the window is laid out fullscreen and stable.
			// ArchiveTaskRunnable(this, 2) then runs 450 ms later on contentView's message queue,
			// which needs onCreateView to have run.
			getActivity().getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			contentView.postDelayed(new ArchiveTaskRunnable(this, 2), 450);
		}
	}

	@Override
	public void onChangeStarted(
		@NonNull ControllerChangeHandler changeHandler,
		@NonNull ControllerChangeType changeType) {
		super.onChangeStarted(changeHandler, changeType);

		if (changeType == ControllerChangeType.POP_EXIT) {
			// Applies the same layout flags as push-enter while this controller leaves.
			getActivity().getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		}
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		inflater.inflate(it.appideas.totaldownloader.R.menu.gallery_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@NonNull
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // The inflater is cloned with a ContextThemeWrapper so views inflated from it use
        // Archive_Files_Theme, whatever the activity theme is.
        this.inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.Archive_Files_Theme));
        contentView = this.inflater.inflate(R.layout.gallery_images_view_controller_layout, container, false);
        hostActivity = getActivity();
        // Binding must come before the tint, toolbar and listener steps below, which use the bound
        // fields.
        unbinder = ButterKnife.bind(this, contentView);
		setHasOptionsMenu(true);
		tintStatusBar(R.color.archive_primary_dark, contentView);
        ((ArchiveHostActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((ArchiveHostActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

		// The up arrow pops this controller from the router.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getRouter().popCurrentController();
			}
		});

		return contentView;
	}

	@Override
	public void onDestroyView(@NonNull View view) {
		super.onDestroyView(view);
		// Releases the bound views; they stay null until the next onCreateView.
		unbinder.unbind();
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_image_gallery_element) {
        	// Opens the bottom sheet only when there are images, and position must index the
        	// current one.
        	if(images!=null && images.size()!=0)
			{
				final BottomSheetsMenu bottomsheetMenu = new BottomSheetsMenu(hostActivity, bottomsheet);
				final ImageSourceModel current = images.get(position);
				View itemHeader = inflater.inflate(R.layout.bottom_sheets_menu__header_layout, null, false);
				TextView tvHeader = (TextView) itemHeader.findViewById(R.id.tv_header);
				// With sourceMode 2 the model is cast to CloudServiceObject, otherwise to
				// FileMetadataArchive. A model of the other type throws ClassCastException.
				if (sourceMode == 2) {
					tvHeader.setText(((CloudServiceObject)current.getModel()).getName());
				} else {
					tvHeader.setText(((FileMetadataArchive)current.getModel()).getNameFile());
				}
				BottomSheetsMenuItem delete = new BottomSheetsMenuItem(hostActivity, R.drawable.ic_delete,
					R.string.delete_item_menu, 21);
				BottomSheetsMenuItem share = new BottomSheetsMenuItem(hostActivity, R.drawable.ic_share,
					R.string.share_item_menu, 22);

				// Menu entries
				bottomsheetMenu.addMenuItem(delete);
				bottomsheetMenu.addMenuItem(share);

				bottomsheetMenu.addHeader(itemHeader);
				// ArchiveItemActionHandler receives the delete or share entry the user picks.
				bottomsheetMenu.setBottomSheetsMenuListener(new ArchiveItemActionHandler(this));
				bottomsheet.showWithSheetView(bottomsheetMenu, null);
			}
        }

		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(popOnRestore)
			getRouter().popCurrentController();
	}

	@Override
	public void showContent() {
		ToastHelper.makeCustomToast(hostActivity, hostActivity.getString(it.appideas.totaldownloader.R.string.error_load_data),
			null, hostActivity.getResources().getColor(it.appideas.totaldownloader.R.color.white),
			hostActivity.getResources().getColor(it.appideas.totaldownloader.R.color.archive_primary_dark),
			Toast.LENGTH_SHORT, false).show();
	}

	@Override
	public void showImages(List<ImageSourceModel> models) {
		// An empty list only shows an error toast; images and the adapter keep their previous
		// values.
		if (models.size() > 0) {
			images = models;
			// A fresh adapter is set each time, so the pager rebuilds every page from the new
			// list.
			adapter = new GalleryImagesPagerAdapter(this, this);
			viewPagerImages.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			boolean find = false;
			int index = 0;

			// Finds the first image whose name equals modelProvider's, ignoring case, and the
			// !find test ends the loop at that hit. Example: names photo.jpg and IMG_2.PNG with
			// modelProvider img_2.png give index 1; no match leaves index 0.
			for (int i = 0; i < images.size() && !find; i++) {
				if(images.get(i).getModel() instanceof CloudServiceObject){
					CloudServiceObject obj = (CloudServiceObject)images.get(i).getModel();
					// modelProvider's model is cast to the same type as this image's model, so the
					// two types must agree.
					CloudServiceObject obj1 = (CloudServiceObject)modelProvider.getModel();
					if(obj.getName().equalsIgnoreCase(obj1.getName())){
						index = i;
						find = true;
					}
				}
				else if (images.get(i).getModel() instanceof FileMetadataArchive) {
					FileMetadataArchive obj = (FileMetadataArchive)images.get(i).getModel();
					FileMetadataArchive obj1 = (FileMetadataArchive)modelProvider.getModel();
					if(obj.getNameFile().equalsIgnoreCase(obj1.getNameFile())){
						index = i;
						find = true;
					}
				}
			}

			viewPagerImages.setCurrentItem(index);
		} else {
			ToastHelper.makeCustomToast(hostActivity, hostActivity.getString(it.appideas.totaldownloader.R.string.error_operation),
				null, hostActivity.getResources().getColor(it.appideas.totaldownloader.R.color.white),
				hostActivity.getResources().getColor(it.appideas.totaldownloader.R.color.archive_primary_dark),
				Toast.LENGTH_SHORT, false).show();
		}
	}

	@Override
	public void showImage(ImageSourceModel model) {
		// The model must be in images, found through its equals. Its index is kept in
		// removedIndex, and removing the last image closes the gallery.
		removedIndex = images.indexOf(model);
		images.remove(removedIndex);
		adapter.notifyDataSetChanged();
		if (images.size() == 0) {
			getRouter().popCurrentController();
		}
	}

	@Override
	public void toggleImmersiveMode() {
		final View decorView = getActivity().getWindow().getDecorView();
		View mDecorView = decorView;
		int uiOptions = mDecorView.getSystemUiVisibility();
		// The old value picks the branch and the field is flipped first. Example: immersive false
		// becomes true and the toolbar is hidden.
		boolean isImmersiveModeEnabled = immersive;
		immersive = !isImmersiveModeEnabled;
		if (isImmersiveModeEnabled) {
			Log.i("GalleryImagesController", "Turning immersive mode mode off. ");
			ablToolbar.setVisibility(View.VISIBLE);
			host.setLoading(true);
		} else {
			Log.i("GalleryImagesController", "Turning immersive mode mode on.");
			ablToolbar.setVisibility(View.GONE);
			host.setLoading(false);
		}
		mDecorView.setSystemUiVisibility(uiOptions);
	}

	@Override
	public void showEmpty() {
		showWaitDialog(it.appideas.totaldownloader.R.color.archive_primary, hostActivity);
	}

	@Override
	public void showError() {
		ToastHelper.makeCustomToast(hostActivity, hostActivity.getString(it.appideas.totaldownloader.R.string.error_delete_file),
			null, hostActivity.getResources().getColor(it.appideas.totaldownloader.R.color.white),
			hostActivity.getResources()
			.getColor(it.appideas.totaldownloader.R.color.archive_primary_dark), Toast.LENGTH_SHORT, false).show();
	}

	@Override
	public ImageSourceModel getImageSource(int position) {
		// Called by each page with its own position, which must be below images.size().
		return images.get(position);
	}

	@NonNull
	@Override
	public MvpBasePresenter getPresenter() {
		// The cast requires presenter to be the ArchiveFilesPresenter built in createPresenter.
		return (ArchiveFilesPresenter)presenter;
	}

	@NonNull
	@Override
	public MvpBasePresenter createPresenter() {
		// repository and account come from the constructor. currentFolder is the shared
		// FileMetadataArchiveRepository instance.
		ArchiveFilesPresenter presenter = new ArchiveFilesPresenter();
		presenter.repository = repository;
		CloudServiceManager remoteConfig = TDownloadedApplication.getInstance().services.remoteConfig;
		presenter.account = account;
		presenter.currentFolder = FileMetadataArchiveRepository.getInstance();
		return presenter;
	}

	@Override
	public void closeDialogs() {
		progressView.setVisibility(View.GONE);
	}

	@Override
	public void hideLoading() {
		progressView.setVisibility(View.GONE);
	}

	@Override
	public AbstractCloudService getOwnerModel() {
		// Pages use this service's HTTP client for mode 2 loads. It is null unless the
		// constructor's lookup succeeded.
		return this.ownerModel;
	}

	/** Loading the object to share failed: the user is told. */
	@Override
	public void showCloudObjectError() {
		Toast.makeText(hostActivity, R.string.error_load_data, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showCloudObject(CloudServiceObject ownerModel){
			// Share url
			Intent sendIntent = new Intent();
			// Shares the object's web URL as plain text, with its name as the subject, through a
			// chooser titled send_to.
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT,ownerModel.getName());
			sendIntent.putExtra(Intent.EXTRA_TEXT, ownerModel.getUrlWebFile());
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
	}

	public void loadCloudImages() {
		List<ImageSourceModel> images = new ArrayList<>();
		// The list always holds exactly one image built from cloudObject, so showImages opens it
		// at index 0.
		ImageSourceModel<CloudServiceObject> currentImage = new CloudImageSource(cloudObject);
		// For serviceType 1, the download request travels as a header. The path is serialized to
		// JSON, passed through DropboxDownloadTask.asciiEscape, and sent as Dropbox-API-Arg.
		if (account.serviceType == 1) {
			currentImage.setNeedAddHeaders(true);
			List<HeaderModel> headers = new ArrayList<>();
			RequestGetDownloadItemModel requestDropBoxDownload = new RequestGetDownloadItemModel();
			requestDropBoxDownload.setPath(cloudObject.getPath());
			Gson gson = new Gson();
			String jsonArg = app.download.DropboxDownloadTask.asciiEscape(gson.toJson(requestDropBoxDownload));
			HeaderModel headerModel = new HeaderModel("Dropbox-API-Arg", jsonArg);
			headers.add(headerModel);
			currentImage.setHeaders(headers);
		}
		images.add(currentImage);
		// showImages stores this list in the images field; the local variable shadows that field
		// here.
		showImages(images);
	}

}
