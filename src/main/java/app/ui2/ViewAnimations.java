package app.ui2;

import android.view.View;

/**
 * Shows or hides a view with a short scale and fade.
 */
public final class ViewAnimations {

    /**
     * Duration of the show and hide animations, in milliseconds.
     */
    public static final long DURATION = 200L;

    private ViewAnimations() {
    }

    /**
     * Scales and fades the view in, or out and then hides it. A view already in the asked state
     * is left alone.
     */
    public static void setVisible(final View view, boolean visible) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (visible) {
            if (view.getVisibility() == View.VISIBLE && view.getAlpha() == 1.0F) {
                return;
            }
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0.0F);
            view.setScaleX(0.0F);
            view.setScaleY(0.0F);
            view.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setDuration(DURATION).start();
        } else {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            view.animate().alpha(0.0F).scaleX(0.0F).scaleY(0.0F).setDuration(DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.INVISIBLE);
                }
            }).start();
        }
    }
}
