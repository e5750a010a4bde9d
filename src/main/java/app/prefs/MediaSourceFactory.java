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

import l5.d0_2;
import l5.x_2;

import p3.f0_2;
import p3.g0_2;

import q4.r_2;
import q4.v_2;

/**
 * Builds a media source for a URI, choosing the kind from its type.
 */
public final class MediaSourceFactory {

    /**
     * Created once when the class loads, and shared by every call.
     */
    public static final k5.j_2 dataSourceFactory;

    static {
        // TDownloadedApplication.appContext must already be set when this class is first used. The
        // static initializer reads it only once.
        Context appContext = TDownloadedApplication.appContext;
        k5.j_2.a_2 builder = new k5.j_2.a_2(appContext);
        HashMap values = builder.b_4;
        x_2 source = builder.d;
        boolean flag = builder.e;
        Context builderContext = builder.a;
        int count = builder.c;

        dataSourceFactory = new k5.j_2(builderContext, values, count, source, flag);
    }

    public static q4.a_2 createMediaSource(
            Uri uri,
            String extension,
            Handler mainHandler,
            r_2 eventListener) {
        Context context = TDownloadedApplication.getInstance().getApplicationContext();
        k5.j_2 dataSourceFactory = MediaSourceFactory.dataSourceFactory;

        com.google.android.exoplayer2.upstream.f_2 baseDataSourceFactory =
                new com.google.android.exoplayer2.upstream.f_2(dataSourceFactory);
        com.google.android.exoplayer2.upstream.d_2 mediaDataSourceFactory =
                new com.google.android.exoplayer2.upstream.d_2(context, dataSourceFactory, baseDataSourceFactory);

        int type;
        // A non-empty extension takes precedence over the URI's last path segment, and a dot is
        // prepended to it.
        if (!TextUtils.isEmpty(extension)) {
            type = d0_2.B(".".concat(extension));
        } else {
            type = d0_2.B(uri.getLastPathSegment());
        }
        // Types 0, 1 and 2 use the Dash, SmoothStreaming and Hls factories, and 4 is built by
        // hand. Any other value, including 3, throws IllegalStateException.
        switch (type) {
            case 0:
                q4.a_2 ret = new DashMediaSource.Factory(mediaDataSourceFactory).a(uri);

                // The listener is attached only when both the handler and the listener are given.
                if (mainHandler != null && eventListener != null) {
                    ret.h(mainHandler, eventListener);
                }
                return ret;
            case 1:
                ret = new SsMediaSource.Factory(mediaDataSourceFactory).a(uri);

                if (mainHandler != null && eventListener != null) {
                    ret.h(mainHandler, eventListener);
                }
                return ret;
            case 2:
                ret = new HlsMediaSource.Factory(mediaDataSourceFactory).a(uri);

                if (mainHandler != null && eventListener != null) {
                    ret.h(mainHandler, eventListener);
                }
                return ret;
            case 4:
                // Plain media file: build the media item and its progressive source by hand
                w3.f_2 extractorsFactory = new w3.f_2();
                androidx.core.view.inputmethod.a_2 progressiveExtractorFactory =
                        new androidx.core.view.inputmethod.a_2(extractorsFactory, 24);
                com.google.android.exoplayer2.drm.a_2 drmProvider =
                        new com.google.android.exoplayer2.drm.a_2();
                com.google.android.exoplayer2.upstream.g_2 loadErrorPolicy =
                        new com.google.android.exoplayer2.upstream.g_2();
                List firstEmptyList = Collections.emptyList();
                List secondEmptyList = Collections.emptyList();
                f0_2.f_2 playbackProperties = null;
                if (uri != null) {
                    playbackProperties = new f0_2.f_2(uri, null, null, null, firstEmptyList, null, secondEmptyList, null);
                }
                f0_2.c_2 clipping = new f0_2.c_2(0L, Long.MIN_VALUE, false, false, false);
                f0_2.e_2 liveConfig = new f0_2.e_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L,
                        -3.4028235E38F, -3.4028235E38F);
                g0_2 metadata = g0_2.q;
                f0_2 mediaItem = new f0_2("", clipping, playbackProperties, liveConfig, metadata);
                // A null uri can only get this far when an extension was supplied. It then fails
                // here with NullPointerException.
                Objects.requireNonNull(playbackProperties);
                com.google.android.exoplayer2.drm.c_2 drmSessionManager = drmProvider.b(mediaItem);
                return new v_2(mediaItem, mediaDataSourceFactory, progressiveExtractorFactory, drmSessionManager,
                        loadErrorPolicy, 1048576);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }
}
