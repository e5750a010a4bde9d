package it.ixnenex.tdownloader.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The thin page-load progress line under the browser toolbar. It appears while a page loads and
 * fades out once the progress reaches the maximum.
 */
public class ToolbarProgressBar extends ProgressBar {

    /**
     * How long the finished bar takes to fade out, in milliseconds.
     */
    private static final long FADE_DURATION = 300L;

    public ToolbarProgressBar(Context context) {
        super(context);
    }

    public ToolbarProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolbarProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        animate().cancel();
        if (progress >= getMax()) {
            // The full bar stays visible while it fades, then stops taking part in drawing.
            animate().alpha(0.0F).setDuration(FADE_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.INVISIBLE);
                }
            }).start();
        } else {
            setAlpha(1.0F);
            setVisibility(View.VISIBLE);
        }
    }
}
