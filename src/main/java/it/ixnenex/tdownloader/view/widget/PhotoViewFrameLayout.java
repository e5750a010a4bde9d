package it.ixnenex.tdownloader.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of one gallery page (image_single_gallery_layout): the PhotoView, its progress wheel and
 * the loading-error panel stacked in one frame.
 */
public class PhotoViewFrameLayout extends FrameLayout {

    public PhotoViewFrameLayout(Context context) {
        super(context);
    }

    public PhotoViewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoViewFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
