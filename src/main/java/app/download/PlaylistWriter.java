/*
 * Writes an HLS media playlist as a Single that emits whether the file was written. It reads the
 * output directory, uuid, parsed playlist and mimeType from the parent task. It recreates
 * <uuid>.m3u8 inside the directory named by uuid and lists each segment as a local file named by
 * its index plus the parent's mimeType used as an extension. Errors inside the main try are
 * printed and turn into a false result rather than an error signal.
 */
package app.download;

import app.hls.MediaPlaylist;
import app.hls.MediaPlaylist.Segment;
import app.hls.LineWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public class PlaylistWriter implements SingleOnSubscribe<Boolean> {

    public final M3U8DownloadTask parent;

    public PlaylistWriter(M3U8DownloadTask parent) {
        this.parent = parent;
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> someEmitter) throws Exception {
        boolean result = false;
        // The playlist goes into the uuid-named subdirectory, which must already exist.
        // createNewFile does not create directories, and its IOException is only printed, which
        // leaves created false.
        File directory = new File(parent.outputDirectory, parent.uuid);
        MediaPlaylist playlist = parent.playlist;
        String baseName = parent.uuid;
        String extension = parent.mimeType;

        try {
            File m3u8File = new File(directory, baseName.concat(".m3u8"));
            boolean created = false;
            // An existing playlist is deleted and recreated so the new content replaces it. If
            // creation fails, created stays false and nothing is written.
            if (!m3u8File.exists())
                try {
                    created = m3u8File.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            else {
                m3u8File.delete();
                try {
                    created = m3u8File.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (created) {
                FileOutputStream fos = new FileOutputStream(m3u8File);
                OutputStreamWriter writer = new OutputStreamWriter(fos);

                StringBuilder builder = new StringBuilder();
                LineWriter.appendLine(builder, "#EXTM3U");
                List<Segment> segments = playlist.segments;

                // Target duration is stored in microseconds and written in whole seconds,
                // truncated: 10,500,000 us becomes 10.
                if (playlist.targetDurationUs > 0) {
                    long targetDuration = playlist.targetDurationUs / 1000000;
                    LineWriter.appendLine(builder, "#EXT-X-TARGETDURATION".concat(":" + targetDuration));
                }
                // Type 1 writes VOD and type 2 writes EVENT; other positive values write no tag.
                if (playlist.playlistType > 0) {
                    if (playlist.playlistType == 1)
                        LineWriter.appendLine(builder, "#EXT-X-PLAYLIST-TYPE".concat(":VOD"));
                    else if (playlist.playlistType == 2)
                        LineWriter.appendLine(builder, "#EXT-X-PLAYLIST-TYPE".concat(":EVENT"));
                }

                if (playlist.version > 0) {
                    int version = playlist.version;
                    LineWriter.appendLine(builder, "#EXT-X-VERSION".concat(":" + version));
                }
                // Media sequence is written in every case, even when it is zero.
                long mediaSequence = playlist.mediaSequence;
                LineWriter.appendLine(builder, "#EXT-X-MEDIA-SEQUENCE".concat(":" + mediaSequence));
                int size = segments.size();
                for (int i = 0; i < size; i++) {
                    Segment segment = segments.get(i);
                    // Duration is written in seconds with three decimals, and the replace turns a
                    // locale comma into a dot, so 4,004,000 us is written as 4.004.
                    LineWriter.appendLine(builder, "#EXTINF"
                            .concat(":" + String.format("%.03f", (float) (segment.durationUs * 1.0 / 1E06 * 1.0)).replace(",", "."))
                            .concat(","));
                    // For byte ranges, the first segment gets an explicit offset of 0. The last
                    // gets only a length, so it follows on from the previous range, and the others
                    // keep their stored offset.
                    if (segment.byteRangeLength > 0) {
                        if (i == 0) {
                            LineWriter.appendLine(builder, "#EXT-X-BYTERANGE".concat(":" + segment.byteRangeLength + "@" + 0));
                        } else if (i == size - 1) {
                            LineWriter.appendLine(builder, "#EXT-X-BYTERANGE".concat(":" + segment.byteRangeLength));
                        } else {
                            LineWriter.appendLine(builder, "#EXT-X-BYTERANGE".concat(":" + segment.byteRangeLength + "@" + segment.byteRangeOffset));
                        }
                    }
                    // A missing extension falls back to .ts, so segment URIs read 0.ts, 1.ts and
                    // so on.
                    if(extension == null || extension.isEmpty()) extension = ".ts";
                    LineWriter.appendLine(builder, String.valueOf(new StringBuilder().append(i).append(extension)));
                }
                LineWriter.appendLine(builder, "#EXT-X-ENDLIST");
                // The nested finally blocks close fos even if writer.close throws.
                try {
                    writer.write(builder.toString());
                    writer.flush();
                } finally {
                    try {
                        writer.close();
                    } finally {
                        fos.close();
                    }
                }
            }
            // Reached only if nothing above threw, so true means the file was recreated and fully
            // written; an exception after creation leaves the result false.
            result = created;

        } catch (Exception e) {
            e.printStackTrace();
        }
        someEmitter.onSuccess(result);
    }

}
