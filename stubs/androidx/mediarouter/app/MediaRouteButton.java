package androidx.mediarouter.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for AndroidX MediaRouter MediaRouteButton (androidx.mediarouter is not among this
 * build's libraries): a plain View that draws a cast icon and, when tapped, opens a device chooser
 * dialog. There is no cast service here, so the chooser never lists a device.
 */
public class MediaRouteButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setClickable(true);
        setFocusable(true);
        setContentDescription("Cast");
    }

    /** Opens the device chooser after the usual click handling. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        return showChooser() || handled;
    }

    /** Shows the chooser; needs an activity to host the dialog. */
    private boolean showChooser() {
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Cast to")
                .setMessage("No devices found")
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Draws a screen outline with broadcast arcs in its lower left corner. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        float size = Math.min(width, height) * 0.6f;
        if (size <= 0f) {
            return;
        }
        float x = left + (width - size) / 2f;
        float y = top + (height - size * 0.8f) / 2f;
        float stroke = Math.max(1f, size / 12f);
        paint.setAlpha(isEnabled() ? 255 : 110);
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        // Screen: top and right edges, and the parts of the left and bottom edges the arcs leave.
        float bottom = y + size * 0.8f;
        canvas.drawLine(x, y + size * 0.3f, x, y, paint);
        canvas.drawLine(x, y, x + size, y, paint);
        canvas.drawLine(x + size, y, x + size, bottom, paint);
        canvas.drawLine(x + size, bottom, x + size * 0.55f, bottom, paint);
        // Broadcast arcs centred on the lower left corner, and a dot in the corner.
        for (int i = 1; i <= 2; i++) {
            float r = size * 0.22f * i;
            arc.set(x - r, bottom - r, x + r, bottom + r);
            canvas.drawArc(arc, 270f, 90f, false, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, bottom, stroke, paint);
    }
}
