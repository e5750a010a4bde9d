/*
 * Sets up the browser toolbar once its children are inflated: it finds the location bar and the
 * buttons by id and, when a tab switcher button exists, gives it a TabCountDrawable sized from the
 * screen density. The getters hand those views to callers. updateTabCount feeds a new count into
 * the drawable, which redraws only when the number differs, and sets the button's content
 * description to the same number.
 */
package it.ixnenex.tdownloader.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import it.appideas.totaldownloader.R;

/**
 * The browser toolbar: home button, location bar, tab switcher and menu buttons, with the page
 * progress line below them. The tab switcher button shows the number of open tabs.
 */
public class Toolbar extends FrameLayout {

    private LocationBar locationBar;
    private ImageButton homeButton;
    private ImageButton tabSwitcherButton;
    private ImageButton menuButton;
    private TabCountDrawable tabCountDrawable;

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        locationBar = (LocationBar) findViewById(R.id.location_bar);
        homeButton = (ImageButton) findViewById(R.id.home_button);
        tabSwitcherButton = (ImageButton) findViewById(R.id.tab_switcher_button);
        menuButton = (ImageButton) findViewById(R.id.menu_button);
        // The drawable is created only with the button, so a null tabCountDrawable later also
        // means there is no tab switcher to update.
        if (tabSwitcherButton != null) {
            tabCountDrawable = new TabCountDrawable(getResources().getDisplayMetrics().density);
            tabSwitcherButton.setImageDrawable(tabCountDrawable);
        }
    }

    public LocationBar getLocationBar() {
        return locationBar;
    }

    public ImageButton getHomeButton() {
        return homeButton;
    }

    public ImageButton getMenuButton() {
        return menuButton;
    }

    public ImageButton getToggleTabStackButton() {
        return tabSwitcherButton;
    }

    /**
     * Shows the number of open tabs on the tab switcher button.
     */
    public void updateTabCount(int count) {
        // Before inflation finishes, or in a layout without a tab switcher, the count is dropped.
        if (tabCountDrawable == null) {
            return;
        }
        tabCountDrawable.setCount(count);
        // The description is the bare number, for example "3", even when the drawable shows ":D".
        tabSwitcherButton.setContentDescription(String.valueOf(count));
    }

    /**
     * A rounded square outline with the tab count centred in it; counts above 99 show as ":D".
     */
    public static final class TabCountDrawable extends Drawable {
        private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF frame = new RectF();
        private final Rect textBounds = new Rect();
        private final float density;
        private int count;

        public TabCountDrawable(float density) {
            this.density = density;
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(2.0F * density);
            // The top byte 0xDE gives an alpha of 222/255, about 87% opaque black, for both the
            // outline and the text.
            strokePaint.setColor(0xDE000000);
            textPaint.setColor(0xDE000000);
            textPaint.setFakeBoldText(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        public void setCount(int count) {
            // An unchanged count skips invalidateSelf, so repeated updates with the same number
            // cause no redraw.
            if (this.count != count) {
                this.count = count;
                invalidateSelf();
            }
        }

        @Override
        public int getIntrinsicWidth() {
            // A 24dp square; at density 2.0 this is 48 pixels on each side.
            return (int) (24.0F * density);
        }

        @Override
        public int getIntrinsicHeight() {
            return (int) (24.0F * density);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float inset = 3.0F * density;
            // The outline sits 3dp inside the bounds; with 48 pixel bounds at density 2.0 the
            // frame runs from 6 to 42 on each axis.
            frame.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
            float corner = 2.0F * density;
            canvas.drawRoundRect(frame, corner, corner, strokePaint);
            String text = count > 99 ? ":D" : String.valueOf(count);
            // One digit is drawn at 12dp and two digits at 10dp; ":D" also takes the 10dp size
            // because its count is above 9.
            textPaint.setTextSize((count > 9 ? 10.0F : 12.0F) * density);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // drawText places the baseline at y, so half the text's measured height is added to
            // the frame centre to bring the glyphs near the vertical middle; the x centre works
            // because the paint is centre-aligned.
            canvas.drawText(text, frame.centerX(), frame.centerY() + textBounds.height() / 2.0F, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            strokePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            strokePaint.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Translucent because only the outline and the text are painted; the rest of the
            // bounds stays see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
