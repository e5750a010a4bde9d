/*
 * Loads the pollfish indicator image and wraps bitmaps as drawables for an activity. The image is
 * read first as a classpath resource through OverlayHolder's class loader, falling back to the
 * drawable resource of the same name in the activity's package.
 */
package app.indicator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;
import java.net.URL;

import pollfish.OverlayHolder;

public final class IndicatorBitmaps {
    public static BitmapDrawable createDrawable(Activity activity, Bitmap bitmap) {
        return new BitmapDrawable(activity.getResources(), bitmap);
    }

    public static Bitmap loadIndicator(Activity activity) {
        URL in = OverlayHolder.class.getClassLoader().getResource("images/pollfish_indicator.png");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at the image's own pixel size instead of scaling it to the screen density.
        options.inScaled = false;
        if (in == null) {
            int resId = activity.getResources().getIdentifier("pollfish_indicator", "drawable", activity.getPackageName());
            return BitmapFactory.decodeResource(activity.getResources(), resId, options);
        }
        try (InputStream inputStream = in.openStream()) {
            return BitmapFactory.decodeStream(inputStream, null, options);
        } catch (Exception e) {
            RuntimeException unused = new RuntimeException("BITMAP NOT DECODED");
            return null;
        }
    }
}
