package app.scanner;

import android.media.MediaScannerConnection;
import android.net.Uri;

import net.pubnative.lite.sdk.mraid.nativefeature.MRAIDNativeFeatureProvider;

public final class MediaScanListener
        implements MediaScannerConnection.OnScanCompletedListener {

    /**
     * Called by the media scanner once a path is scanned; uri is null if scanning failed.
     */
    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
        MRAIDNativeFeatureProvider.a(path, uri);
    }

}
