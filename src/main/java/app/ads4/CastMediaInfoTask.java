/*
 * Builds the Cast MediaInfo for the controller's current queue item. The URL normally comes from
 * the item's resolved URI. Local archive files are instead served through the shared local HTTP
 * server: its Wi-Fi address and port prefix a path cut from the file path, and a fromsdcard flag
 * tells whether the file lies under external storage. Title, subtitle, two artwork images chosen
 * by MIME type and the duration are then attached. The result is wrapped in a MediaInfoHolder.
 */
package app.ads4;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import fi.iki.elonen.NanoHTTPD;

import app.billing.MediaInfoHolder;
import app.media2.MediaItem2;
import app.prefs.AppUtils;
import app.server.ServerController;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayerPlayngStatistics;

import java.util.concurrent.Callable;

public final class CastMediaInfoTask implements Callable<MediaInfoHolder> {

    public final PlaybackController playbackSession;

    public CastMediaInfoTask(PlaybackController playbackSession) {
        this.playbackSession = playbackSession;
    }

    @Override
    public MediaInfoHolder call() throws Exception {
        PlaybackController controller = playbackSession;
        String url;

        // blockingGet waits on the calling thread until the item's URI resolves; a null URI fails
        // the whole call with an exception.
        Uri uriImg = controller.queue.get(controller.currentIndex).getUri().blockingGet();
        if (uriImg != null) {
            url = uriImg.toString();
        } else {
            throw new Exception("Load error network");
        }

        if (controller.queue.get(controller.currentIndex).getBase().item instanceof FileMetadataArchive) {
            Context context = controller.context;
            // The server is created lazily, shared through its static instance and also kept on
            // the controller.
            if (ServerController.instance == null) {
                ServerController.instance = new ServerController(context);
            }
            controller.serverController = ServerController.instance;
            // An already running server is used as is; otherwise a start is attempted, and only a
            // failed start leads to the error branch.
            if (controller.serverController.isRunning() || (!controller.serverController.isRunning() && controller.serverController.start())) {
                // address of the local HTTP server on the Wi-Fi interface
                ServerController server = controller.serverController;
                NanoHTTPD httpServer;
                String serverUrl;
                // If the server is not running or has no HTTP instance, serverUrl stays empty and
                // the URL built below is only a path.
                if (server.running && (httpServer = server.server) != null) {
                    Context serverContext = server.context;
                    int port = httpServer.getListeningPort();
                    Object[] ipParts = new Object[4];
                    int ipAddress = ((WifiManager) serverContext.getSystemService("wifi")).getConnectionInfo().getIpAddress();
                    ipParts[0] = ipAddress & 0xff;
                    ipParts[1] = ipAddress >> 8 & 0xff;
                    ipParts[2] = ipAddress >> 16 & 0xff;
                    ipParts[3] = ipAddress >> 24 & 0xff;
                    serverUrl = "http://" + String.format("%d.%d.%d.%d", ipParts) + ":" + port;
                } else {
                    serverUrl = "";
                }

                FileMetadataArchive archive = (FileMetadataArchive) controller.queue.get(controller.currentIndex).getBase().item;
                // A non-null, non-empty HLS playlist path is served; otherwise the file path plus
                // its extension is served.
                if (archive.getPathToHlsFileM3U8() != null &&
                        (archive.getPathToHlsFileM3U8() == null || (!archive.getPathToHlsFileM3U8().isEmpty()))) {
                    // The cut index is found in the file path but applied to the playlist path, so
                    // both paths need the same prefix up to the marker.
                    String pathHLSFileM3U8 = serverUrl
                            .concat("/" + archive.getPathToHlsFileM3U8().substring(archive.getPathFile().indexOf("TDownloader") + 12));
                    // fromsdcard is true only when an external storage path exists and prefixes
                    // the served path; every other case sends false.
                    if (AppUtils.getExternalStoragePath(controller.context) != null) {
                        if (archive.getPathToHlsFileM3U8().startsWith(AppUtils.getExternalStoragePath(controller.context))) {
                            url = pathHLSFileM3U8.concat("?fromsdcard=true");
                        } else {
                            url = pathHLSFileM3U8.concat("?fromsdcard=false");
                        }
                    } else {
                        url = pathHLSFileM3U8.concat("?fromsdcard=false");
                    }
                } else {
                    // Unlike the playlist case, this path starts at the marker itself and has the
                    // file's extension appended after a dot.
                    String pathFileUrl = serverUrl.concat("/" + archive.getPathFile()
                            .substring(archive.getPathFile().indexOf("TDownloader")))
                            .concat("." + archive.getExtensionFile());
                    if (AppUtils.getExternalStoragePath(controller.context) != null) {
                        if (archive.getPathFile().startsWith(AppUtils.getExternalStoragePath(controller.context))) {
                            url = pathFileUrl.concat("?fromsdcard=true");
                        } else {
                            url = pathFileUrl.concat("?fromsdcard=false");
                        }
                    } else {
                        url = pathFileUrl.concat("?fromsdcard=false");
                    }
                }
            } else {
                // On failure the user sees an error toast and playback stops. However, url still
                // holds the item's URI, and the MediaInfo below is still built from it.
                Toast.makeText(controller.context, R.string.error_play_file, Toast.LENGTH_SHORT).show();
                controller.stop();
            }
        }

        MediaItem2 item = controller.queue.get(controller.currentIndex);
        PlayerPlayngStatistics statistics = controller.getStatistics();
        MediaMetadata metadata = new MediaMetadata(3);
        metadata.putString("com.google.android.gms.cast.metadata.TITLE", item.getBase().getTitle());
        MediaItem2 subtitledItem = (MediaItem2) item;
        metadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", subtitledItem.getSubtitle());
        // Video items get the wide image added first, while audio items get the square image
        // first.
        if (AppUtils.isVideoMimeType(subtitledItem.getMimeType())) {
            Uri wideImage = Uri.parse("http://config.media-app.example/chromecast/video.jpg");
            metadata.addImage(new WebImage(wideImage));
            Uri squareImage = Uri.parse("http://config.media-app.example/chromecast/video_square.jpg");
            metadata.addImage(new WebImage(squareImage));
        } else {
            Uri squareImage = Uri.parse("http://config.media-app.example/chromecast/music_square.jpg");
            metadata.addImage(new WebImage(squareImage));
            Uri wideImage = Uri.parse("http://config.media-app.example/chromecast/music.jpg");
            metadata.addImage(new WebImage(wideImage));
        }
        // A negative duration from the statistics is sent as MediaInfo.UNKNOWN_DURATION.
        MediaInfo info = new MediaInfo.Builder(url).setStreamType(1).setContentType(item.getMimeType()).setMetadata(metadata)
                .setStreamDuration(statistics.getDuration() >= 0L ? statistics.getDuration() : MediaInfo.UNKNOWN_DURATION).build();
        MediaInfoHolder holder = new MediaInfoHolder();
        holder.mediaInfo = info;
        return holder;
    }
}
