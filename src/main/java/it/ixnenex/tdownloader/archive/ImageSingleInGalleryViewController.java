/*
 * Shows one gallery image in a zoomable PhotoView as a page of the gallery. onCreateView takes the
 * target controller as its GalleryListener, pulls the image source and cloud service for this
 * position, and builds the loaders and listeners through initLoaders. onAttach then starts a Glide
 * load, over OkHttp with the image's headers in mode 2 or from a local file otherwise. The
 * listeners switch between the spinner and the error panel and record loadFailed. A tap on the
 * photo asks the parent to toggle immersive mode, and position and mode survive state saving.
 */
package it.ixnenex.tdownloader.archive;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.pnikosis.materialishprogress.ProgressWheel;

import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.model.ImageSourceModel;
import it.ixnenex.tdownloader.view.widget.PhotoViewFrameLayout;

import app.prefs.AppUtils;
import cloud.AbstractCloudService;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class ImageSingleInGalleryViewController extends BaseController {

	@BindView(it.appideas.totaldownloader.R.id.iv_image) PhotoView ivImage;

	@BindView(it.appideas.totaldownloader.R.id.fl_root_photo) PhotoViewFrameLayout flRootPhoto;

	@BindView(it.appideas.totaldownloader.R.id.progress_view)
	ProgressWheel progressView;

	@BindView(R.id.rl_error_loading)
	LinearLayout rlErrorLoading;

	@BindView(R.id.tv_error_message)
	TextView tvErrorMessage;

	/**
	 * Index passed to the parent's getImageSource; it is saved and restored together with mode.
	 */
	public int position;
	/**
	 * Request builder whose loads go through the OkHttp fetcher; initLoaders builds it only in
	 * mode 2.
	 */
	public RequestManager.ImageModelRequest<GlideUrl> requestFactory;
	public View rootView;
	public Activity hostActivity;
	public Unbinder unbinder;
	public GalleryListener parentController;
	/**
	 * Set by the listeners. When true, the next onAttach shows the spinner and hides the error
	 * panel.
	 */
	public boolean loadFailed;

	public RequestListener<File, Bitmap> fileLoadListener;
	public RequestListener<GlideUrl, Bitmap> urlLoadListener;
	/**
	 * 2 loads through the cloud service's HTTP client with headers; any other value reads
	 * imageSourcePath as a file.
	 */
	public int mode;
	/**
	 * Supplies httpClient to the fetcher, so it must be non-null when a mode 2 load fetches.
	 */
	public AbstractCloudService sourceModel;
	public ImageSourceModel<?> imageSourceModel;

	public ImageSingleInGalleryViewController() {}

	/**
	 * Stores the given position, which is later used to look up this page's image.
	 */
	public ImageSingleInGalleryViewController(int position) { this.position = position; }

	@Override
	public void onAttach(@NonNull View view) {
		super.onAttach(view);

		// Cache signature built from the object's path bytes, so cached bitmaps are keyed by path.
		// Only the mode 2 request uses it, and that request needs a CloudServiceObject model.
		Key signatureKey = new Key()
		{
			@Override
			public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
				messageDigest
					.update(((CloudServiceObject) imageSourceModel.getModel()).getPath().getBytes());
			}
		};
		Pair<Integer, Integer> dim = AppUtils.getScreenSize();
		if (mode == 2) {
			LazyHeaders.Builder builder = new LazyHeaders.Builder();
			if (imageSourceModel.isNeedAddHeaders()) {
				// Accept-Encoding and User-Agent replace the default value, other headers are appended
				List<HeaderModel> headerModels = imageSourceModel.getHeaders();
				LazyHeaders.Builder byRef = builder;
					// Each header is added in list order under its own name.
					for (int i = 0; i < headerModels.size(); i++) {
						HeaderModel headerModel = headerModels.get(i);
						String key = headerModel.getName();
						byRef.addHeader(key, headerModel.getValue());
					}
			}
			GlideUrl model = new GlideUrl(imageSourceModel.getImageSourcePath(), builder.build());
			// requestFactory stays null until initLoaders has run with mode 2, so it is built here
			// when onCreateView did not build it.
			if(requestFactory == null)
				initLoaders();
			DrawableTypeRequest request = requestFactory.load(model);
			// Load the image as a bitmap
			BitmapTypeRequest image = request.asBitmap();
			// m()/n() were Glide 3 minified names; read as dontAnimate()/fitCenter(), chosen because
			// the target is a zoomable PhotoView that must show the whole image.
			image.dontAnimate();
			// The size is capped at twice each screen dimension reported by AppUtils. Example:
			// 1080 by 1920 gives 2160 by 3840, leaving detail for zooming.
			image.override(dim.first * 2, dim.second * 2);
			image.signature(signatureKey);
			image.fitCenter();
			image.listener(urlLoadListener);
			image.into(ivImage);
		} else {
				Activity activity = getActivity();
				RequestManager glideRequests = Glide.with(activity);
				// In this branch imageSourcePath is read as a local file path.
				File fileProxy = new File(imageSourceModel.getImageSourcePath());
				DrawableTypeRequest request = glideRequests.fromFile();
				request.load(fileProxy);
				// Load the image as a bitmap
				BitmapTypeRequest image = request.asBitmap();
				image.dontAnimate();
				image.override(dim.first * 2, dim.second * 2);
				image.fitCenter();
				image.listener(fileLoadListener);
				image.into(ivImage);

		}

		// After an earlier failure, the spinner returns and the error panel hides while this new
		// load runs.
		if (loadFailed) {
			progressView.setVisibility(View.VISIBLE);
			rlErrorLoading.setVisibility(View.GONE);
		}

		ivImage.setOnPhotoTapListener(new OnPhotoTapListener()
		{
			@Override
			public void onPhotoTap(ImageView imageView, final float tapX, final float tapY) {
				// Any tap on the photo toggles the parent's immersive mode.
				parentController.toggleImmersiveMode();
			}
		});
		ivImage.setOnSystemUiVisibilityChangeListener(new SystemUiListener());
	}

	/**
	 * Mode 2 needs hostActivity, so this method must run after onCreateView has stored it.
	 */
	public void initLoaders() {
		if (mode == 2) {
			Activity activity = hostActivity;

					// Every mode 2 stream is fetched by OkHttpStreamFetcher on
					// sourceModel.httpClient. sourceModel is read when Glide fetches, not when the
					// loader is built.
					RequestManager glideRequests = Glide.with(activity);
					StreamModelLoader<GlideUrl> loadProvider =
						new StreamModelLoader<GlideUrl>() {
							@Override
							public DataFetcher<InputStream> getResourceFetcher(
								GlideUrl model, int width, int height) {
								GlideUrl urlModel = model;
								return new com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher(sourceModel.httpClient, urlModel);
							}
						};
					requestFactory = glideRequests.using(loadProvider);

		}
		// Both listeners are built in every mode. They return false, so Glide still delivers the
		// bitmap or error to the target.
		fileLoadListener = new RequestListener<File, Bitmap>() {
			@Override
			public boolean onResourceReady(Bitmap resource, File model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
				loadFailed = false;
				progressView.setVisibility(View.GONE);
				rlErrorLoading.setVisibility(View.GONE);
				return false;
			}

			@Override
			public boolean onException(Exception e, File model, Target<Bitmap> target, boolean isFirstResource) {
				// A failure hides the spinner, shows the error panel and marks loadFailed for the
				// next attach.
				loadFailed = true;
				progressView.setVisibility(View.GONE);
				rlErrorLoading.setVisibility(View.VISIBLE);
				return false;
			}
		};
		urlLoadListener = new RequestListener<GlideUrl, Bitmap>() {
			@Override
			public boolean onResourceReady(Bitmap resource, GlideUrl model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
				loadFailed = false;
				progressView.setVisibility(View.GONE);
				rlErrorLoading.setVisibility(View.GONE);
				return false;
			}

			@Override
			public boolean onException(Exception e, GlideUrl model, Target<Bitmap> target, boolean isFirstResource) {
				loadFailed = true;
				progressView.setVisibility(View.GONE);
				rlErrorLoading.setVisibility(View.VISIBLE);
				return false;
			}
		};
	}

	@NonNull
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
		rootView = inflater.inflate(R.layout.image_single_gallery_layout, container, false);
		hostActivity = getActivity();
		unbinder = ButterKnife.bind(this, rootView);
		Glide.with(hostActivity);
		// The target controller must implement GalleryListener or the cast throws. With no target
		// set, the image source, service and loaders stay unset.
		parentController = (GalleryListener) getTargetController();
		if (parentController != null) {
			imageSourceModel = parentController.getImageSource(position);
			sourceModel = parentController.getOwnerModel();
			initLoaders();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the reference to the parent when the controller is destroyed.
		parentController = null;
	}

	@Override
	public void onDestroyView(@NonNull View view) {
		super.onDestroyView(view);
		// The pending load is cancelled before unbinding, so its listener does not run against
		// views that unbind sets to null.
		Glide.clear(ivImage);
		unbinder.unbind();
	}

	@Override
	public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Only position and mode are restored; onCreateView fetches the image source from the
		// parent again.
		position = savedInstanceState.getInt("position");
		mode = savedInstanceState.getInt("mode");
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("position", position);
		outState.putInt("mode", mode);
	}

	@NonNull
	@Override
	public MvpBasePresenter getPresenter() {
		// The cast requires the ArchiveStatePresenter built in createPresenter.
		return (ArchiveStatePresenter)presenter;
	}

	@NonNull
	@Override
	public MvpBasePresenter createPresenter() {
		return new ArchiveStatePresenter();
	}

	/**
	 * Contract the gallery controller implements for its pages: image lookup by position, the
	 * owning cloud service for mode 2 loads, and the immersive toggle on tap.
	 */
	public interface GalleryListener {

		AbstractCloudService getOwnerModel();
		ImageSourceModel getImageSource(int position);
		void toggleImmersiveMode();
	}
}
