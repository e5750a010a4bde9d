package it.ixnenex.tdownloader.arcmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import anim.AnimationHelper;
import app.ui2.ArcMenuClickListener;
import app.ui2.ArcMenuScrollListener;
import app.ui2.ViewAnimations;

/**
 * A round main button that spreads its items on an arc (an ArcLayout) when tapped and gathers them
 * again on the next tap. The plus sign on the button turns into a cross while the menu is open,
 * unless custom open and close icons are set. While a list scrolls down the whole menu slides
 * away; scrolling up brings it back closed.
 */
public class ArcMenu extends FrameLayout {

    /**
     * Icon states of the toggle icon.
     */
    public static final int ICON_STATE_CLOSED = 0;
    public static final int ICON_STATE_OPEN = 1;

    public final ArcLayout arcLayout;
    public final MainButton mainButton;
    /**
     * The plus sign drawn over the main button.
     */
    public final AppCompatImageView iconView;
    public final ToggleIcon toggleIcon;
    public final View toggleView;
    public final MenuScrollListener scrollHideTarget;

    public Drawable openIcon;
    public Drawable closeIcon;
    public boolean customIconsEnabled;
    public boolean closeIconShown;

    /**
     * Scroll state: shown while the list is at rest or scrolls up, hidden while it scrolls down.
     */
    public boolean menuShown = true;
    public boolean menuHidden;
    /**
     * True while the arc was opened by the main button.
     */
    public boolean toggleActive;
    /**
     * When true the toggle icon stays on screen and turns; when false it only shows while the menu
     * is open.
     */
    public boolean menuExpanded = true;
    /**
     * Keeps the toggle icon as it is whatever the menu does.
     */
    public boolean iconLocked;
    /**
     * The state the toggle icon goes back to when the menu closes.
     */
    public int toggleIconState = ICON_STATE_CLOSED;

    public Animation hideAnimation;
    public Animation showAnimation;
    public Animation exitAnimation;
    public Animation enterAnimation;
    public int exitDuration = 300;
    public int enterDuration = 300;

    public ArcMenu(Context context) {
        this(context, null);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        float density = getResources().getDisplayMetrics().density;

        arcLayout = new ArcLayout(context);
        addView(arcLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        int buttonSize = (int) (56 * density);
        mainButton = new MainButton(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(accentColor(context));
        mainButton.setBackground(circle);
        mainButton.setScaleType(AppCompatImageButton.ScaleType.CENTER);
        addView(mainButton, new LayoutParams(buttonSize, buttonSize, Gravity.CENTER));

        toggleIcon = new ToggleIcon(context);
        toggleIcon.setImageResource(android.R.drawable.ic_input_add);
        toggleIcon.setScaleType(AppCompatImageView.ScaleType.CENTER);
        // Clicks go through to the main button underneath.
        toggleIcon.setClickable(false);
        toggleIcon.setFocusable(false);
        addView(toggleIcon, new LayoutParams(buttonSize, buttonSize, Gravity.CENTER));
        iconView = toggleIcon;
        toggleView = toggleIcon;

        mainButton.setOnClickListener(new ArcMenuClickListener(this));

        scrollHideTarget = new MenuScrollListener();
        hideAnimation = AnimationHelper.createTranslateAnimation(0.0F, 0.0F, 0.0F, 1.0F, new AccelerateInterpolator(), exitDuration);
        showAnimation = AnimationHelper.createTranslateAnimation(0.0F, 0.0F, 1.0F, 0.0F, new DecelerateInterpolator(), enterDuration);
    }

    private static int accentColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)) {
            return value.data;
        }
        return 0xFFFF4081;
    }

    /**
     * Opens the arc when it is closed and closes it when it is open, updating the main button's
     * icon to match.
     */
    public void toggle() {
        ArcLayout layout = arcLayout;
        boolean opening = !layout.open;
        layout.switchState(true);
        toggleActive = opening;
        if (customIconsEnabled) {
            Drawable icon = opening ? closeIcon : openIcon;
            if (icon != null) {
                mainButton.setIcon(icon);
            }
            closeIconShown = opening;
        }
        if (!iconLocked) {
            if (menuExpanded) {
                toggleIcon.setState(opening ? ICON_STATE_OPEN : toggleIconState, true);
            } else {
                ViewAnimations.setVisible(toggleView, opening);
            }
        }
    }

    public void setMinRadius(int minRadiusDp) {
        arcLayout.minRadius = (int) (minRadiusDp * getResources().getDisplayMetrics().density);
        arcLayout.requestLayout();
    }

    public void setToolTipBackColor(int color) {
        arcLayout.toolTipBackColor = color;
        arcLayout.invalidate();
    }

    public void setToolTipCorner(float cornerDp) {
        arcLayout.toolTipCorner = cornerDp * getResources().getDisplayMetrics().density;
        arcLayout.invalidate();
    }

    public void setToolTipPadding(float paddingDp) {
        arcLayout.toolTipPadding = paddingDp * getResources().getDisplayMetrics().density;
        arcLayout.invalidate();
    }

    public void setToolTipTextSize(int sizeSp) {
        arcLayout.toolTipTextSize = (int) (sizeSp * getResources().getDisplayMetrics().scaledDensity);
        arcLayout.invalidate();
    }

    public void setToolTipTextColor(int color) {
        arcLayout.toolTipTextColor = color;
        arcLayout.invalidate();
    }

    public void setToolTipSide(int side) {
        arcLayout.toolTipSide = side;
        arcLayout.invalidate();
    }

    /**
     * Shows or hides the whole menu with the enter or exit animation when one is set.
     */
    @Override
    public void setVisibility(int visibility) {
        int previous = getVisibility();
        super.setVisibility(visibility);
        if (previous == visibility) {
            return;
        }
        if (visibility == View.VISIBLE) {
            if (enterAnimation != null) {
                startAnimation(enterAnimation);
            }
        } else if (exitAnimation != null && previous == View.VISIBLE) {
            startAnimation(exitAnimation);
        }
    }

    /**
     * The round main button; its icon can be replaced.
     */
    public static class MainButton extends AppCompatImageButton {
        public MainButton(Context context) {
            super(context);
        }

        public void setIcon(Drawable icon) {
            setImageDrawable(icon);
        }
    }

    /**
     * The plus sign over the main button; the open state turns it into a cross.
     */
    public static class ToggleIcon extends AppCompatImageView {
        public int state = ICON_STATE_CLOSED;

        public ToggleIcon(Context context) {
            super(context);
        }

        public void setState(int state, boolean animate) {
            this.state = state;
            float rotation = state == ICON_STATE_OPEN ? 45.0F : 0.0F;
            animate().cancel();
            if (animate) {
                animate().rotation(rotation).setDuration(200L).start();
            } else {
                setRotation(rotation);
            }
        }
    }

    /**
     * Hides the menu while the list scrolls down and shows it again when it scrolls up.
     */
    public class MenuScrollListener extends ArcMenuScrollListener {
        public final ArcMenu outer = ArcMenu.this;
    }

    /**
     * Added to a RecyclerView: passes its scroll events to target, which hides and shows the menu,
     * and to delegate when one is set.
     */
    public class ScrollHideListener extends RecyclerView.OnScrollListener {
        public RecyclerView.OnScrollListener delegate;
        public RecyclerView.OnScrollListener target = scrollHideTarget;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (delegate != null) {
                delegate.onScrollStateChanged(recyclerView, newState);
            }
            if (target != null) {
                target.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (delegate != null) {
                delegate.onScrolled(recyclerView, dx, dy);
            }
            if (target != null) {
                target.onScrolled(recyclerView, dx, dy);
            }
        }
    }
}
