/*
 * A tab thumbnail made of a card that holds the tab image, plus a close button centred on the
 * image's top-left corner. onMeasure sizes the card freely and the button to a fixed size, then
 * widens this view so that half the button can stick out past the card. onLayout places both and
 * computes the outline rectangle, which the card draws over its children while this view is
 * activated. Clicks on the button go to the Callback as onClosed, and clicks on the card as
 * onSelected.
 */
package it.ixnenex.tdownloader.view.widget;

import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import app.media.Margins;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.model.TabRecycler;

@SuppressLint("NewApi")
public class TabThumbView extends ViewGroup implements View.OnClickListener {

    private static final String TAG = "TabThumbView";

    private static final boolean IS_LOLLIPOP = true;

    private static final int ACTIVATED_DEFAULT_COLOR = Color.parseColor("#cc0066");
    private static final int ACTIVATED_STROKE_WIDTH = 2;

    private final Rect mActivatedRect = new Rect();
    /**
     * Stroke-only paint for the activated outline; its width in whole pixels also sets how far
     * mActivatedRect is inset.
     */
    private final Paint mActivatedPaint;

    private final ImageView mThumbView;
    private final ImageView mBtnClose;
    private final CardView mCardView;
    private final int mBtnSize;
    private final int mThumbSize;

    private Drawable mCardForeground;
    private Callback mCallback;

    public TabThumbView(Context context) {
        super(context);
        mBtnSize = context.getResources().getDimensionPixelSize(R.dimen.btn_size);
        mThumbSize = context.getResources().getDimensionPixelSize(R.dimen.tab_thumb_size);

        mActivatedPaint = new Paint();
        mActivatedPaint.setColor(ACTIVATED_DEFAULT_COLOR);
        mActivatedPaint.setStyle(Paint.Style.STROKE);
        // Two density-independent units rounded to pixels: at density 3 this is 3*2+0.5 = 6.5,
        // truncated to 6 px.
        mActivatedPaint.setStrokeWidth((int) (context.getResources().getDisplayMetrics().density * ACTIVATED_STROKE_WIDTH + 0.5f));

        // Getting button's ripple
        Context ctx = new ContextThemeWrapper(context, com.applovin.sdk.R.style.Theme_AppCompat_Light);
        // Attributes are read from the given context's theme; index 0 becomes the card's pressed
        // foreground and index 1 the close button's background, both built with the wrapped light
        // theme. A missing attribute yields id 0.
        TypedArray ta = context.obtainStyledAttributes(new int[]{
                com.applovin.sdk.R.attr.selectableItemBackground,
                com.applovin.sdk.R.attr.selectableItemBackgroundBorderless
        });
        int bgres = ta.getResourceId(0, 0);
        app.media.TopMarginProperty topMargin = Margins.TOP_MARGIN;
        this.mCardForeground = ResourcesCompat.getDrawable(ctx.getResources(), bgres, ctx.getTheme());
        bgres = ta.getResourceId(1, 0);
        Drawable borderlessBackground = ResourcesCompat.getDrawable(ctx.getResources(), bgres, ctx.getTheme());
        ta.recycle();

        if (IS_LOLLIPOP) {
            // The outline is drawn after the children so it sits over the thumbnail. isActivated
            // here follows this view, because activation set on a ViewGroup is passed down to its
            // children.
            mCardView = new CardView(context) {
                @Override
                public void dispatchDraw(Canvas canvas) {
                    super.dispatchDraw(canvas);
                    if (isActivated())
                        canvas.drawRect(mActivatedRect, mActivatedPaint);
                }
            };
            mCardView.setWillNotDraw(false);
            mCardView.setForeground(mCardForeground);
        } else {
            // This card draws its foreground itself and keeps the drawable's state, bounds,
            // visibility and callback in step with the card.
            mCardView = new CardView(context) {
                @Override
                public void dispatchDraw(Canvas canvas) {
                    super.dispatchDraw(canvas);
                    if (isActivated())
                        canvas.drawRect(mActivatedRect, mActivatedPaint);
                }

                @Override
                public void draw(Canvas canvas) {
                    super.draw(canvas);
                    mCardForeground.draw(canvas);
                }

                @Override
                public void drawableStateChanged() {
                    super.drawableStateChanged();
                    // Update the foreground state as well.
                    if (mCardForeground != null && mCardForeground.isStateful()) {
                        mCardForeground.setState(TabThumbView.this.mCardView.getDrawableState());
                    }
                }

                public void jumpDrawablesToCurrentState() {
                    super.jumpDrawablesToCurrentState();
                    mCardForeground.jumpToCurrentState();
                }

                @Override
                public void onSizeChanged(int w, int h, int oldw, int oldh) {
                    super.onSizeChanged(w, h, oldw, oldh);
                    mCardForeground.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
                }

                @Override
                public void setVisibility(int visibility) {
                    super.setVisibility(visibility);
                    if (mCardForeground != null) {
                        mCardForeground.setVisible(visibility == VISIBLE, false);
                    }
                }

                @Override
                public boolean verifyDrawable(Drawable who) {
                    return super.verifyDrawable(who) || (who == mCardForeground);
                }
            };
            // With the card as callback, the drawable's invalidations, such as ripple frames,
            // redraw the card; verifyDrawable above accepts this drawable.
            mCardForeground.setCallback(mCardView);
            if (mCardForeground.isStateful()) {
                mCardForeground.setState(mCardView.getDrawableState());
            }
        }
        // Compat padding makes the card add padding around its content for the shadow; onMeasure
        // and onLayout both depend on that padding.
        mCardView.setUseCompatPadding(true);
        mThumbView = new ImageView(context);
        mThumbView.setScaleType(ImageView.ScaleType.CENTER);
        // Fixed square size; the card is measured around it, so the thumbnail's left and top equal
        // the card's padding.
        mThumbView.setLayoutParams(new LayoutParams(mThumbSize, mThumbSize));
        mCardView.addView(mThumbView);

        mBtnClose = new ImageView(context);
        mBtnClose.setScaleType(ImageView.ScaleType.CENTER);
        mBtnClose.setImageResource(R.drawable.ic_close_tab_24dp);
        mBtnClose.setBackgroundDrawable(borderlessBackground);
        mBtnClose.setOnClickListener(this);

        mCardView.setMaxCardElevation(context.getResources().getDimensionPixelSize(R.dimen.button_press_elevation));
        mCardView.setOnClickListener(this);

        addView(mCardView);
        addView(mBtnClose);
        if (IS_LOLLIPOP) {
            mCardView.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.anim.tab_thumb_state));
            // Raising the button above the card's highest elevation keeps it drawn on top of the
            // card even while the card is lifted.
            mBtnClose.setElevation(mCardView.getMaxCardElevation() + context.getResources().getDimensionPixelSize(R.dimen.button_elevation));
        }
        setClipToPadding(false);
    }

    @Override // ViewGroup
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == mBtnClose && isActivated()) {
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    public void init(TabRecycler tab) {
        // Jumping the drawables ends any running pressed or ripple state at once, so a newly bound
        // tab shows no leftover feedback.
        mBtnClose.jumpDrawablesToCurrentState();
        mCardView.jumpDrawablesToCurrentState();
        mThumbView.setImageDrawable(tab.getThumbDrawable(getContext()));
    }

    @Override
    public void onClick(View v) {
        if (mCallback != null) {
            if (v == mBtnClose) {
                mCallback.onClosed(TabThumbView.this);
            } else if (v == mCardView) {
                mCallback.onSelected(TabThumbView.this);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The card is centred horizontally and aligned to the bottom; any extra height above it is
        // room for the top half of the button.
        final int cardLeft = (getMeasuredWidth() - mCardView.getMeasuredWidth()) / 2;
        final int cardTop = getMeasuredHeight() - mCardView.getMeasuredHeight();

        mCardView.layout(cardLeft,
                cardTop,
                cardLeft + mCardView.getMeasuredWidth(),
                cardTop + mCardView.getMeasuredHeight()
        );

        // Puts the button's centre on the thumbnail's top-left corner. The thumbnail position is
        // relative to the card, so the card offset is added, then half the button size is
        // subtracted.
        final int btnLeft = mThumbView.getLeft() + cardLeft - mBtnClose.getMeasuredWidth() / 2;
        final int btnTop = mThumbView.getTop() + cardTop - mBtnClose.getMeasuredHeight() / 2;

        mBtnClose.layout(btnLeft,
                btnTop,
                btnLeft + mBtnClose.getMeasuredWidth(),
                btnTop + mBtnClose.getMeasuredHeight()
        );

        // Insetting by half the stroke, rounded, keeps the whole stroke inside the thumbnail: a 6
        // px stroke gives 3.5, truncated to 3. The rectangle is in card coordinates because the
        // card draws it.
        final int rectInset = (int) ((mActivatedPaint.getStrokeWidth() / 2) + 0.5f);
        mActivatedRect.left = (mThumbView.getLeft() + rectInset);
        mActivatedRect.top = (mThumbView.getTop() + rectInset);
        mActivatedRect.right = (mThumbView.getRight() - rectInset);
        mActivatedRect.bottom = (mThumbView.getBottom() - rectInset);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified spec lets the card take its natural size, which is the thumbnail plus the
        // card's compat padding.
        final int viewSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mCardView.measure(viewSpec, viewSpec);
        final int btnSpec = MeasureSpec.makeMeasureSpec(mBtnSize, MeasureSpec.EXACTLY);
        mBtnClose.measure(btnSpec, btnSpec);

        // Each side except the bottom takes the larger of half the button and the card's own
        // padding, so the button can overhang. For example, a 48 px button and 10 px card padding
        // give 24 px on each side, and onLayout then places the card (48-20)/2 = 14 px in. The
        // bottom has no button and keeps the card padding.
        int halfBtn = mBtnClose.getMeasuredWidth() / 2;
        int leftPadd = Math.max(halfBtn, mCardView.getPaddingLeft());
        int topPadd = Math.max(halfBtn, mCardView.getPaddingTop());
        int rightPadd = Math.max(halfBtn, mCardView.getPaddingRight());
        int bottomPadd = mCardView.getPaddingBottom();

        setMeasuredDimension(
                leftPadd + mThumbSize + rightPadd,
                topPadd + mThumbSize + bottomPadd
        );
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        // Requests a redraw so the outline follows the new state.
        invalidate();
    }

    public void setActivatedColor(int color) {
        // Zero resets the paint to the default colour; a redraw is needed only while the outline
        // is shown.
        if (mActivatedPaint.getColor() != color) {
            mActivatedPaint.setColor(color == 0 ? ACTIVATED_DEFAULT_COLOR : color);
            if (isActivated()) {
                invalidate();
            }
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Replaces the card's listener, so after this call card clicks no longer reach the
        // Callback's onSelected; the close button keeps this view as its listener.
        mCardView.setOnClickListener(l);
    }

    public interface Callback {
        void onClosed(TabThumbView tab);

        void onSelected(TabThumbView tab);
    }
}
