package app.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation applied after the centre crop of list thumbnails: draws a thin frame
 * (one density-independent pixel wide, faint grey) along the edges of the bitmap so thumbnails
 * stand out from the row background. The result is a copy; the source bitmap is left alone.
 */
public final class MyBorderTransformation extends BitmapTransformation {

    private static final int BORDER_COLOR = Color.argb(0x40, 0x80, 0x80, 0x80);

    private final float borderWidth;

    public MyBorderTransformation(Context context) {
        super(context);
        borderWidth = Math.max(1f, context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap.Config config = toTransform.getConfig() != null
                ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, config);
        }
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0f, 0f, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(BORDER_COLOR);
        float inset = borderWidth / 2f;
        canvas.drawRect(inset, inset, width - inset, height - inset, paint);
        return result;
    }

    @Override
    public String getId() {
        return "app.transform.MyBorderTransformation";
    }
}
