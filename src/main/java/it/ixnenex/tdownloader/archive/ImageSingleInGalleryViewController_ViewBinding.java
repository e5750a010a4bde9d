/*
 * ButterKnife-style binding that assigns five views of an ImageSingleInGalleryViewController
 * layout to its fields and clears them again on unbind. The base binding's constructor runs before
 * these lookups. Its unbind runs after these fields are nulled.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.pnikosis.materialishprogress.ProgressWheel;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;
import it.ixnenex.tdownloader.view.widget.PhotoViewFrameLayout;

public class ImageSingleInGalleryViewController_ViewBinding extends BaseController_ViewBinding {
    public ImageSingleInGalleryViewController target;

    @UiThread
    public ImageSingleInGalleryViewController_ViewBinding(ImageSingleInGalleryViewController target, View source) {
        // The base class binds its own views before these fields are set.
        super(target, source);

        this.target = target;

        // findRequiredView throws IllegalStateException when the id is missing from source, and
        // castView throws when the view has another type. The quoted string names the field in the
        // error message.
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", ProgressWheel.class);
        target.flRootPhoto = Utils.castView(Utils.findRequiredView(source, R.id.fl_root_photo, "field 'flRootPhoto'"), R.id.fl_root_photo, "field 'flRootPhoto'", PhotoViewFrameLayout.class);
        target.tvErrorMessage = Utils.castView(Utils.findRequiredView(source, R.id.tv_error_message, "field 'tvErrorMessage'"), R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
        target.rlErrorLoading = Utils.castView(Utils.findRequiredView(source, R.id.rl_error_loading, "field 'rlErrorLoading'"), R.id.rl_error_loading, "field 'rlErrorLoading'", LinearLayout.class);
        target.ivImage = Utils.castView(Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage'"), R.id.iv_image, "field 'ivImage'", PhotoView.class);
    }

    @Override
    public final void unbind() {
        ImageSingleInGalleryViewController target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressView = null;
        target.flRootPhoto = null;
        target.tvErrorMessage = null;
        target.rlErrorLoading = null;
        target.ivImage = null;

        // This class clears its own fields before the base class unbinds.
        super.unbind();
    }
}
