/*
 * View that paints a bitmap into shadowBounds, or a white rectangle there when no bitmap is set,
 * with a shadow drawable drawn first while the left shadow shows. Toggling the left shadow shifts
 * shadowBounds right by shadowSize and widens the layout width by the same amount, so the painted
 * area keeps its size.
 */
package app.ui.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import app.media.Margins;

import it.appideas.totaldownloader.R;

public final class TabEnterShadowView extends View {

	public final Drawable shadowDrawable;
	public final int shadowSize;
	/**
	 * Destination rectangle for the bitmap or white fill; each shadow toggle moves it horizontally
	 * by shadowSize.
	 */
	public final Rect shadowBounds;

	public final Paint bitmapPaint;
	public final Paint fillPaint;

	public Bitmap bitmap;
	public boolean showLeftShadow;
	/**
	 * Equals shadowSize while the left shadow shows, otherwise 0.
	 */
	public int leftShadowSize;

	public TabEnterShadowView(Activity context) {
		super(context);
		shadowBounds = new Rect();
		shadowSize = context.getResources().getDimensionPixelSize(R.dimen.tab_enter_shadow_size);

		// Filtering smooths the bitmap, which is scaled to fill shadowBounds because no source
		// rectangle is given.
		bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xFFFFFFFF);

		shadowDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.tab_enter_shadow, context.getTheme());
		// Together with verifyDrawable, this lets the drawable's own invalidations redraw this
		// view.
		shadowDrawable.setCallback(this);
	}

	public int getLeftShadowSize() {
		return leftShadowSize;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (showLeftShadow) {
			// Drawn before the content, so the bitmap or fill paints over any overlap.
			shadowDrawable.draw(canvas);
		}
		Bitmap bitmap = this.bitmap;
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, null, shadowBounds, bitmapPaint);
		}
		else {
			canvas.drawRect(shadowBounds, fillPaint);
		}
	}

	public void setShowLeftShadow(boolean show) {
		// The guard stops repeated calls with the same value from shifting the bounds or width
		// twice.
		if (showLeftShadow != show) {
			showLeftShadow = show;
			leftShadowSize = show ? shadowSize : 0;

			if (show) {
				// E.g. with shadowSize 24, bounds with left 0 move to left 24 and the width grows
				// by 24; hiding reverses both.
				shadowBounds.offset(shadowSize, 0);
			}
			else {
				shadowBounds.offset(-shadowSize, 0);
			}

			ViewGroup.LayoutParams lp = getLayoutParams();
			// Without layout params only the bounds shift and the redraw happen.
			if (lp != null) {
				if (show) {
					lp.width += shadowSize;
				}
				else {
					lp.width -= shadowSize;
				}
				requestLayout();
			}

			invalidate();
		}
	}

	@Override
	public boolean verifyDrawable(Drawable who) {
		return super.verifyDrawable(who) || who == shadowDrawable;
	}

}
