package com.usercentrics.sdk.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Usercentrics SDK UCImageView (not served on Maven Central): the image view of
 * the consent banner (logo, icons). It takes an image in several forms and can round its
 * corners.
 */
public class UCImageView extends ImageView {

    /** Corner rounding: radius of the top corners ({@code a}) and bottom corners ({@code b}), in px. */
    public static final class a_2 {
        public final float a;
        public final float b;

        public a_2(float topRadius, float bottomRadius) {
            this.a = topRadius;
            this.b = bottomRadius;
        }
    }

    private a_2 corners;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private volatile Object pendingImage;

    public UCImageView(Context context) {
        this(context, null);
    }

    public UCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Rounds the corners when drawing; null turns rounding off. */
    public void setCornerSettings(a_2 settings) {
        this.corners = settings;
        invalidate();
    }

    /**
     * Shows an image given as a Drawable, a Bitmap, a drawable resource id, a Uri or URL string
     * (loaded in the background), or any object with a {@code getUrl()} returning the URL.
     * Anything else clears the image.
     */
    public void setImage(Object image) {
        pendingImage = image;
        if (image instanceof Drawable) {
            setImageDrawable((Drawable) image);
        } else if (image instanceof Bitmap) {
            setImageBitmap((Bitmap) image);
        } else if (image instanceof Integer) {
            setImageResource((Integer) image);
        } else {
            String url = urlOf(image);
            setImageDrawable(null);
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                load(image, url);
            } else if (url != null) {
                setImageURI(Uri.parse(url));
            }
        }
    }

    private static String urlOf(Object image) {
        if (image == null) return null;
        if (image instanceof String || image instanceof Uri || image instanceof URL) return image.toString();
        try {
            Method getter = image.getClass().getMethod("getUrl");
            Object url = getter.invoke(image);
            return url == null ? null : url.toString();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private void load(final Object request, final String url) {
        Thread loader = new Thread(() -> {
            Bitmap bitmap = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception ignored) {
                // the image stays empty
            } finally {
                if (connection != null) connection.disconnect();
            }
            final Bitmap result = bitmap;
            if (result != null) {
                post(() -> {
                    // a newer setImage call wins
                    if (pendingImage == request) setImageBitmap(result);
                });
            }
        }, "UCImageView-loader");
        loader.setDaemon(true);
        loader.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        a_2 c = corners;
        if (c != null && (c.a > 0f || c.b > 0f)) {
            bounds.set(0f, 0f, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(bounds, new float[] {c.a, c.a, c.a, c.a, c.b, c.b, c.b, c.b}, Path.Direction.CW);
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
    }
}
