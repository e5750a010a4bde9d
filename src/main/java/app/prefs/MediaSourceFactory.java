/*
 * Turns a media URI into an ExoPlayer source. It chooses DASH, SmoothStreaming, HLS or a
 * progressive source from the content type inferred from the extension, or from the URI's last
 * path segment when no extension is given. Every source reads through a DefaultDataSourceFactory
 * that falls back to an HTTP factory. One bandwidth meter built at class load is shared by all
 * calls, so bandwidth estimates carry over from one source to the next. Event listeners are
 * attached only to the three adaptive types, and only when both handler and listener are given.
 */
package app.prefs;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;

import it.ixnenex.tdownloader.TDownloadedApplication;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public final class MediaSourceFactory {

    public static final DefaultBandwidthMeter dataSourceFactory;

    static {
        // Read once when the class is first loaded, so the application context must already be set
        // at that point.
        Context appContext = TDownloadedApplication.appContext;
        DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(appContext);
        dataSourceFactory = builder.build();
    }

    public static BaseMediaSource createMediaSource(
            Uri uri,
            String extension,
            Handler mainHandler,
            MediaSourceEventListener eventListener) {
        Context context = TDownloadedApplication.getInstance().getApplicationContext();
        DefaultBandwidthMeter dataSourceFactory = MediaSourceFactory.dataSourceFactory;

        // No user agent is given, so HTTP requests carry the platform default.
        DefaultHttpDataSourceFactory baseDataSourceFactory =
                new DefaultHttpDataSourceFactory(null, dataSourceFactory);
        // DefaultDataSourceFactory serves local and content URIs itself and hands network URIs to
        // the HTTP factory; the shared meter observes both.
        DefaultDataSourceFactory mediaDataSourceFactory =
                new DefaultDataSourceFactory(context, dataSourceFactory, baseDataSourceFactory);

        int type;
        // A non-empty extension takes priority: "m3u8" is turned into ".m3u8", which infers type 2
        // and selects HLS.
        if (!TextUtils.isEmpty(extension)) {
            type = Util.inferContentType(".".concat(extension));
        } else {
            // Without an extension, the URI's last path segment decides; "index.mpd" gives type 0,
            // DASH.
            type = Util.inferContentType(uri.getLastPathSegment());
        }
        switch (type) {
            case 0:
                BaseMediaSource ret = new DashMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);

                if (mainHandler != null && eventListener != null) {
                    ret.addEventListener(mainHandler, eventListener);
                }
                return ret;
            case 1:
                ret = new SsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);

                if (mainHandler != null && eventListener != null) {
                    ret.addEventListener(mainHandler, eventListener);
                }
                return ret;
            case 2:
                ret = new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);

                if (mainHandler != null && eventListener != null) {
                    ret.addEventListener(mainHandler, eventListener);
                }
                return ret;
            case 4:
                // Plain media file: build the media item and its progressive source by hand
                // (default extractors, DRM provider and load error policy, 1 MiB loading check
                // interval).
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                MediaItem mediaItem = MediaItem.fromUri(Objects.requireNonNull(uri));
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory, extractorsFactory)
                        .setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(mediaItem);
            // Every inferred type other than 0, 1, 2 and 4 reaches this branch and fails.
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }
}
