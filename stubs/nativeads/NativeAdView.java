/** Stand-in for the native-ad SDK's ad view (minified package, SDK not available); shows nothing. */
package nativeads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context, NativeAdHolder.Ad ad, NativeAdRenderer renderer) {
        super(context);
    }
}
