package app.hls;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses an HLS playlist (RFC 8216) into a MasterPlaylist or a MediaPlaylist. PlaylistLoader
 * calls it with the requested url and the response body. Urls are kept as written in the
 * playlist; callers resolve relative ones against {@link Playlist#url}. Times are in
 * microseconds; absent numbers are -1, an absent start offset is Long.MIN_VALUE + 1 (ExoPlayer's
 * C.TIME_UNSET, which the playlist classes follow).
 */
public final class HlsPlaylistParser {

    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private HlsPlaylistParser() {
    }

    /**
     * A playlist holding #EXT-X-STREAM-INF or #EXT-X-MEDIA is a master playlist; any other is a
     * media playlist. Input without the #EXTM3U header throws IOException.
     */
    public static Playlist parse(Uri uri, InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        List<String> lines = new ArrayList<>();
        String line;
        while ((line = reader.readLine()) != null) {
            // A byte order mark before the header is dropped, so the header is not read as a uri.
            line = line.replace("\uFEFF", "").trim();
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        if (lines.isEmpty() || !lines.get(0).startsWith("#EXTM3U")) {
            throw new IOException("Input does not start with the #EXTM3U header.");
        }
        String baseUri = uri.toString();
        for (String l : lines) {
            if (l.startsWith("#EXT-X-STREAM-INF") || l.startsWith("#EXT-X-MEDIA:")) {
                return parseMaster(baseUri, lines);
            }
        }
        return parseMedia(baseUri, lines);
    }

    /**
     * Each #EXT-X-STREAM-INF with the uri line after it is a variant; each #EXT-X-MEDIA of type
     * AUDIO or SUBTITLES that has a URI is an audio or subtitle rendition. The rendition's first
     * field holds its uri.
     */
    private static MasterPlaylist parseMaster(String baseUri, List<String> lines) {
        ArrayList<MasterPlaylist.Rendition> variants = new ArrayList<>();
        ArrayList<MasterPlaylist.Rendition> audios = new ArrayList<>();
        ArrayList<MasterPlaylist.Rendition> subtitles = new ArrayList<>();
        String streamInf = null;
        for (String line : lines) {
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                streamInf = line;
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                String type = attribute(line, "TYPE");
                String mediaUri = attribute(line, "URI");
                if (mediaUri == null) {
                    continue;
                }
                String name = attribute(line, "NAME");
                HlsFormat format = new HlsFormat(attribute(line, "GROUP-ID"), null,
                        attribute(line, "LANGUAGE"), -1, -1, -1, -1, name);
                if ("AUDIO".equals(type)) {
                    audios.add(new MasterPlaylist.Rendition(mediaUri, format));
                } else if ("SUBTITLES".equals(type)) {
                    subtitles.add(new MasterPlaylist.Rendition(mediaUri, format));
                }
            } else if (!line.startsWith("#") && streamInf != null) {
                int width = -1;
                int height = -1;
                String resolution = attribute(streamInf, "RESOLUTION");
                if (resolution != null) {
                    String[] size = resolution.split("x");
                    if (size.length == 2) {
                        width = parseInt(size[0]);
                        height = parseInt(size[1]);
                    }
                }
                String bandwidth = attribute(streamInf, "BANDWIDTH");
                int bitrate = bandwidth != null ? parseInt(bandwidth) : -1;
                HlsFormat format = new HlsFormat(null, attribute(streamInf, "CODECS"), null, bitrate,
                        width, height, -1, null);
                variants.add(new MasterPlaylist.Rendition(line, format));
                streamInf = null;
            }
        }
        return new MasterPlaylist(baseUri, variants, audios, subtitles);
    }

    /**
     * Every uri line is a segment, carrying the #EXTINF duration, #EXT-X-BYTERANGE and the
     * #EXT-X-KEY in force before it. Without an IV attribute the IV is the segment's media
     * sequence number, as RFC 8216 section 5.2 specifies.
     */
    private static MediaPlaylist parseMedia(String baseUri, List<String> lines) {
        int playlistType = 0;
        long startOffsetUs = TIME_UNSET;
        boolean hasDiscontinuitySequence = false;
        int discontinuitySequence = 0;
        int mediaSequence = 0;
        int version = 1;
        long targetDurationUs = -1;
        boolean hasEndTag = false;
        boolean hasProgramDateTime = false;
        MediaPlaylist.Segment initSegment = null;
        List<MediaPlaylist.Segment> segments = new ArrayList<>();

        long segmentDurationUs = 0;
        int relativeDiscontinuity = 0;
        long relativeStartTimeUs = 0;
        String keyMethod = null;
        String keyUrl = null;
        String keyIv = null;
        long byteRangeOffset = 0;
        long byteRangeLength = -1;
        long nextByteRangeOffset = 0;

        for (String line : lines) {
            if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                long seconds = parseLong(value(line));
                targetDurationUs = seconds >= 0 ? seconds * 1000000L : -1;
            } else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                mediaSequence = parseInt(value(line));
            } else if (line.startsWith("#EXT-X-VERSION:")) {
                version = parseInt(value(line));
            } else if (line.startsWith("#EXT-X-PLAYLIST-TYPE:")) {
                String type = value(line);
                playlistType = "VOD".equals(type) ? 1 : "EVENT".equals(type) ? 2 : 0;
            } else if (line.startsWith("#EXT-X-START:")) {
                String offset = attribute(line, "TIME-OFFSET");
                if (offset != null) {
                    startOffsetUs = (long) (parseDouble(offset) * 1000000d);
                }
            } else if (line.startsWith("#EXT-X-DISCONTINUITY-SEQUENCE:")) {
                hasDiscontinuitySequence = true;
                discontinuitySequence = parseInt(value(line));
            } else if (line.equals("#EXT-X-DISCONTINUITY")) {
                relativeDiscontinuity++;
            } else if (line.startsWith("#EXT-X-PROGRAM-DATE-TIME:")) {
                hasProgramDateTime = true;
            } else if (line.equals("#EXT-X-ENDLIST")) {
                hasEndTag = true;
            } else if (line.startsWith("#EXT-X-KEY:")) {
                keyMethod = attribute(line, "METHOD");
                if (keyMethod == null || "NONE".equals(keyMethod)) {
                    keyMethod = null;
                    keyUrl = null;
                    keyIv = null;
                } else {
                    keyUrl = attribute(line, "URI");
                    keyIv = attribute(line, "IV");
                }
            } else if (line.startsWith("#EXT-X-MAP:")) {
                String mapUri = attribute(line, "URI");
                long mapOffset = 0;
                long mapLength = -1;
                String range = attribute(line, "BYTERANGE");
                if (range != null) {
                    String[] parts = range.split("@");
                    mapLength = parseLong(parts[0]);
                    if (parts.length > 1) {
                        mapOffset = parseLong(parts[1]);
                    }
                }
                if (mapUri != null) {
                    initSegment = new MediaPlaylist.Segment(mapUri, 0, relativeDiscontinuity, 0,
                            false, null, null, mapOffset, mapLength);
                }
            } else if (line.startsWith("#EXTINF:")) {
                String duration = value(line);
                int comma = duration.indexOf(',');
                if (comma >= 0) {
                    duration = duration.substring(0, comma);
                }
                segmentDurationUs = (long) (parseDouble(duration) * 1000000d);
            } else if (line.startsWith("#EXT-X-BYTERANGE:")) {
                String[] parts = value(line).split("@");
                byteRangeLength = parseLong(parts[0]);
                // Without an offset the range starts where the previous one ended.
                byteRangeOffset = parts.length > 1 ? parseLong(parts[1]) : nextByteRangeOffset;
            } else if (!line.startsWith("#")) {
                boolean encrypted = keyMethod != null;
                String iv = keyIv;
                if (encrypted && iv == null) {
                    iv = Long.toHexString(mediaSequence + segments.size());
                }
                segments.add(new MediaPlaylist.Segment(line, segmentDurationUs, relativeDiscontinuity,
                        relativeStartTimeUs, encrypted, encrypted ? keyUrl : null, iv,
                        byteRangeOffset, byteRangeLength));
                relativeStartTimeUs += segmentDurationUs;
                if (byteRangeLength != -1) {
                    nextByteRangeOffset = byteRangeOffset + byteRangeLength;
                }
                segmentDurationUs = 0;
                byteRangeOffset = 0;
                byteRangeLength = -1;
            }
        }
        return new MediaPlaylist(playlistType, baseUri, startOffsetUs, 0, hasDiscontinuitySequence,
                discontinuitySequence, mediaSequence, version, targetDurationUs, hasEndTag,
                hasProgramDateTime, initSegment, segments);
    }

    /** The text after the tag's colon. */
    private static String value(String line) {
        return line.substring(line.indexOf(':') + 1).trim();
    }

    /** The value of an attribute such as NAME="x" or BANDWIDTH=5, without quotes; null if absent. */
    private static String attribute(String line, String name) {
        Matcher matcher = Pattern.compile("[:,]" + Pattern.quote(name) + "=(\"([^\"]*)\"|([^,]*))").matcher(line);
        if (!matcher.find()) {
            return null;
        }
        return matcher.group(2) != null ? matcher.group(2) : matcher.group(3).trim();
    }

    /** Malformed integers count as absent (-1), malformed durations as 0. */
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
