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

import com.github.chrisbanes.photoview.PhotoView;
import com.pnikosis.materialishprogress.ProgressWheel;

import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.model.ImageSourceModel;
import it.ixnenex.tdownloader.view.widget.PhotoViewFrameLayout;

import app.prefs.AppUtils;
import cloud.AbstractCloudService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the gallery. Its image and cloud service come from the target controller, looked up
 * by position.
 */
public class ImageSingleInGalleryViewController extends BaseController {

	@BindView(it.appideas.totaldownloader.R.id.iv_image) PhotoView ivImage;

	@BindView(it.appideas.totaldownloader.R.id.fl_root_photo) PhotoViewFrameLayout flRootPhoto;

	@BindView(it.appideas.totaldownloader.R.id.progress_view)
	ProgressWheel progressView;

	@BindView(R.id.rl_error_loading)
	LinearLayout rlErrorLoading;

	@BindView(R.id.tv_error_message)
	TextView tvErrorMessage;

	public int position;
	public y.j_2.a_2<j0.c_2> requestFactory;
	public View rootView;
	public Activity hostActivity;
	public Unbinder unbinder;
	public GalleryListener parentController;
	public boolean loadFailed;

	public w0.c_2<File, Bitmap> fileLoadListener;
	public w0.c_2<j0.c_2, Bitmap> urlLoadListener;
	public int mode;
	public AbstractCloudService sourceModel;
	public ImageSourceModel<?> imageSourceModel;

	public ImageSingleInGalleryViewController() {}

	/**
	 * The argument is ignored, so position stays 0 until it is assigned or restored.
	 */
	public ImageSingleInGalleryViewController(int position) {}

	@Override
	public void onAttach(@NonNull View view) {
		super.onAttach(view);

		// The cache signature is the cloud object's path, in bytes of the platform default
		// charset. It is attached only in mode 2, where the model is a CloudServiceObject.
		d0.c_2 signatureKey = new d0.c_2()
		{
			@Override
			public void a(MessageDigest messageDigest) throws UnsupportedEncodingException {
				messageDigest
					.update(((CloudServiceObject) imageSourceModel.getModel()).getPath().getBytes());
			}
		};
		Pair<Integer, Integer> dim = AppUtils.getScreenSize();
		// Mode 2 loads a URL with custom headers; other modes read the source path as a local
		// file.
		if (mode == 2) {
			j0.h_2.a_2 builder = new j0.h_2.a_2();
			if (imageSourceModel.isNeedAddHeaders()) {
				// Accept-Encoding and User-Agent replace the default value, other headers are appended
				List<HeaderModel> headerModels = imageSourceModel.getHeaders();
				j0.h_2.a_2 byRef = builder;
					for (int i = 0; i < headerModels.size(); i++) {
						HeaderModel headerModel = headerModels.get(i);
						String key = headerModel.getName();
						j0.h_2.b header1 = new j0.h_2.b(headerModel.getValue());
						// Only the first Accept-Encoding or User-Agent replaces the default,
						// because its flag is then cleared. For example, headers User-Agent A then
						// User-Agent B end as [A, B].
						if ((byRef.c && "Accept-Encoding".equalsIgnoreCase(key)) || (byRef.d && "User-Agent".equalsIgnoreCase(key))) {
							byRef.b();
							List<j0.g_2> valueList = byRef.b.get(key);
							if (valueList == null) {
								valueList = new ArrayList();
								byRef.b.put(key, valueList);
							}
							valueList.clear();
							valueList.add(header1);
							if (byRef.c && "Accept-Encoding".equalsIgnoreCase(key)) {
								byRef.c = false;
							}
							if (byRef.d && "User-Agent".equalsIgnoreCase(key)) {
								byRef.d = false;
							}
						} else {
							byRef.b();
							List<j0.g_2> valueList = byRef.b.get(key);
							if (valueList == null) {
								valueList = new ArrayList();
								byRef.b.put(key, valueList);
							}
							valueList.add(header1);
						}
					}
			}
			j0.c_2 model = new j0.c_2(imageSourceModel.getImageSourcePath(), builder.a());
			// Built here if onCreateView did not build it already.
			if(requestFactory == null)
				initLoaders();
			y.d_2 request = requestFactory.a(model);
			// Load the image as a bitmap
			y.b image = new y.b<>(request, request.w, request.x);
			image.m();
			// Requests twice the screen size; for example, a 1080x1920 screen asks for 2160x3840.
			image.o(dim.first * 2, dim.second * 2);
			image.i_3 = signatureKey;
			image.n();
			image.m = urlLoadListener;
			image.e(ivImage);
		} else {
				Activity activity = getActivity();
				y.j_2 glideRequests = t0.g_2.e.a(activity);
				File fileProxy = new File(imageSourceModel.getImageSourcePath());
				y.d_2 request = glideRequests.b(File.class);
				request.i(fileProxy);
				// Load the image as a bitmap
				y.b image = new y.b<>(request, request.w, request.x);
				image.m();
				image.o(dim.first * 2, dim.second * 2);
				image.n();
				image.m = fileLoadListener;
				image.e(ivImage);

		}

		// After an earlier failure, shows progress again and hides the error panel while the new
		// load runs.
		if (loadFailed) {
			progressView.setVisibility(View.VISIBLE);
			rlErrorLoading.setVisibility(View.GONE);
		}

		ivImage.setOnPhotoTapListener(new z2.f_2()
		{
			@Override
			public void a(ImageView imageView, final float tapX, final float tapY) {
			}
		});
		ivImage.setOnSystemUiVisibilityChangeListener(new SystemUiListener());
	}

	public void initLoaders() {
		if (mode == 2) {
			Activity activity = hostActivity;

					y.j_2 glideRequests = t0.g_2.e.a(activity);
					l0.d_2<j0.c_2> loadProvider =
						new l0.d_2<j0.c_2>() {
							@Override
							public e0.c_2 a(
								int width, int height, j0.c_2 model) {
								j0.c_2 urlModel = model;
								// Uses the owning cloud service's httpClient, so sourceModel must
								// be set before the first URL load.
								return new c0.a_2(sourceModel.httpClient, urlModel);
							}
						};
					requestFactory = glideRequests.new a_2<>(loadProvider);

		}
		fileLoadListener = new w0.c_2<File, Bitmap>() {
			@Override
			public void a(Bitmap resource, File model) {
				loadFailed = false;
				progressView.setVisibility(View.GONE);
				rlErrorLoading.setVisibility(View.GONE);
			}

			@Override
			public void b(File model) {
				// A failure shows the error panel and sets loadFailed, so the next attach resets
				// the panels before retrying.
				loadFailed = true;
				progressView.setVisibility(View.GONE);
				rlErrorLoading.setVisibility(View.VISIBLE);
			}
		};
		urlLoadListener = new w0.c_2<j0.c_2, Bitmap>() {
			@Override
			public void a(Bitmap resource, j0.c_2 model) {
				loadFailed = false;
				progressView.setVisibility(View.GONE);
				rlErrorLoading.setVisibility(View.GONE);
			}

			@Override
			public void b(j0.c_2 model) {
				loadFailed = true;
				progressView.setVisibility(View.GONE);
				rlErrorLoading.setVisibility(View.VISIBLE);
			}
		};
	}

	@NonNull
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
		rootView = inflater.inflate(R.layout.image_single_gallery_layout, container, false);
		hostActivity = getActivity();
		unbinder = ButterKnife.a(rootView, this);
		t0.g_2.e.a(hostActivity);
		// The target controller must implement GalleryListener. Without a target, the image model
		// and loaders are not set up here.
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
		parentController = null;
	}

	@Override
	public void onDestroyView(@NonNull View view) {
		super.onDestroyView(view);
		// Runs before unbind, while ivImage is still bound.
		y.g_2.c(ivImage);
		unbinder.unbind();
	}

	@Override
	public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Only position and mode are saved. The image model is fetched from the parent again in
		// onCreateView.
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
	public ArchiveCloudAccountsPresenter getPresenter() {
		return (ArchiveStatePresenter)presenter;
	}

	@NonNull
	@Override
	public ArchiveCloudAccountsPresenter createPresenter() {
		return new ArchiveStatePresenter();
	}

	/**
	 * Contract that the target controller of each page must meet.
	 */
	public interface GalleryListener {

		AbstractCloudService getOwnerModel();
		ImageSourceModel getImageSource(int position);
		void toggleImmersiveMode();
	}
}
