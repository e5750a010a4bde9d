/*
 * Wraps a content view in a frame that is built lazily and shows both, either at once or by
 * posting to the main thread's looper.
 */
package consent;

import app.consent.UiSupplier;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.LazyKt;
import kotlin.Lazy;

import theme.Theme;

import com.vungle.ads.e_2;

public final class ConsentOverlay {
    public static final Companion Companion = new Companion();
    public final Context context;
    public final Theme host;
    public final Integer anchorId;
    public final PopupContainerLayout contentView;
    public final boolean postOnMain;

    /**
     * Built on the first getFrame call, not at construction.
     */
    public final Lazy frame =
            LazyKt.lazy(new HiddenLayoutLambda(this));
    public final Lazy anchor =
            LazyKt.lazy(new UiSupplier(this, 7));

    public ConsentOverlay(
            Context context,
            Theme host,
            PopupContainerLayout contentView,
            boolean postOnMain) {
        this.context   = context;
        this.host      = host;
        // This constructor never receives an anchor id, so the field stays null.
        this.anchorId  = null;

        this.contentView  = contentView;
        this.postOnMain   = postOnMain;
    }

    public final void show() {
        if (postOnMain) {
            // The views are changed by the posted task instead, so show can be called off the main
            // thread when postOnMain is set.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new e_2(this, 28));
        } else {
            // This branch changes views on the calling thread, which must then be the main thread.
            getFrame().setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public static final class Companion {

    }

    public final FrameLayout getFrame() {
        return (FrameLayout) this.frame.getValue();
    }

    public final View getAnchorView() {
        return (View) this.anchor.getValue();
    }
}
