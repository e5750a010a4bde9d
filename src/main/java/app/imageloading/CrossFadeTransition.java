/*
 * Cross-fades from the drawable an ImageView already shows to the new one. When the view is empty
 * it falls back to the wrapped transition. The target must be a Glide ImageViewTarget.
 */
package app.imageloading;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;

public final class CrossFadeTransition<T extends Drawable> implements Transition2<T> {
    /**
     * Used only when the ImageView has no current drawable.
     */
    public final Transition2<T> wrappedTransition;

    public CrossFadeTransition(Transition2<T> wrappedTransition) {
        this.wrappedTransition = wrappedTransition;
    }

    @Override
    public final boolean transition(T model, TransitionTarget target) {
        boolean transitionAnimation = false;
        // Any other target type throws ClassCastException.
        ViewTarget imageTarget = (ImageViewTarget) target;
        ImageView imageView = (ImageView) imageTarget.getView();
        Drawable currentDrawable = imageView.getDrawable();
        if (currentDrawable != null) {
            // Layer 0 is the old image and layer 1 the new one, so the fade runs from the current
            // image to the new one.
            Drawable[] drawables = new Drawable[] {currentDrawable, model};
            TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);

            // With cross-fade enabled the old layer also fades out, so a partly transparent new
            // drawable does not leave the old one visible.
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(300);

            imageView = (ImageView) imageTarget.getView();
            imageView.setImageDrawable(transitionDrawable);

            transitionAnimation = true;
        } else {
            ((Transition2)wrappedTransition).transition(model, target);
        }

        // true means the drawable was set here; the fallback path returns false whatever the
        // wrapped transition returns.
        return transitionAnimation;
    }
}
