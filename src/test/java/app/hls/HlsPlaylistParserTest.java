/*
 * Feeds playlist text through HlsPlaylistParser.parse with a fixed base URI and casts the result
 * to MasterPlaylist or MediaPlaylist, so a wrong kind fails with ClassCastException before any
 * assertion. The master case checks variant and rendition fields, the media case checks durations,
 * keys and byte ranges per segment, and text without the header must raise IOException.
 */
package app.hls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A playlist with stream entries is a master (variants, audio renditions); any other is a media playlist of segments; no header is an error. */
@RunWith(RobolectricTestRunner.class)
public class HlsPlaylistParserTest {
    /**
     * The base the parser gets; master.url equals its string form, while entry URIs stay relative
     * as written.
     */
    private static final Uri URI = Uri.parse("https://cdn.test/live/index.m3u8");

    /**
     * UTF-8 encoding turns the leading U+FEFF of the media test into the bytes EF BB BF, which the
     * parser must skip before the header.
     */
    private static Playlist parse(String text) throws IOException {
        return HlsPlaylistParser.parse(URI, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void masterListsVariantsAndAudio() throws IOException {
        MasterPlaylist master = (MasterPlaylist) parse("#EXTM3U\n"
                + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",LANGUAGE=\"en\",NAME=\"English\",URI=\"audio/en.m3u8\"\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1\"\nlow/index.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2500000\nhigh/index.m3u8\n");
        assertEquals(URI.toString(), master.url);
        assertEquals(2, master.variants.size());
        // The variant's URI line is stored in groupId, as the parser fills it.
        assertEquals("low/index.m3u8", master.variants.get(0).groupId);
        assertEquals(640, master.variants.get(0).format.width);
        assertEquals(360, master.variants.get(0).format.height);
        assertEquals(800000, master.variants.get(0).format.bitrate);
        // The second variant has no RESOLUTION, so its width stays -1.
        assertEquals(-1, master.variants.get(1).format.width);
        assertEquals(1, master.audios.size());
        assertEquals("audio/en.m3u8", master.audios.get(0).groupId);
        assertEquals("en", master.audios.get(0).format.language);
    }

    @Test
    public void masterWithRenditionsSerializes() throws IOException {
        Playlist master = parse("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow/index.m3u8\n");
        // ObjectOutputStream throws NotSerializableException, an IOException, if any reachable
        // object cannot be serialized, so finishing without throwing is the check.
        new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(master);
    }

    @Test
    public void mediaListsSegmentsWithKeysAndRanges() throws IOException {
        MediaPlaylist media = (MediaPlaylist) parse("\uFEFF#EXTM3U\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:10\n"
                + "#EXTINF:5.5,\nseg10.ts\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\"\n#EXTINF:6,\n#EXT-X-BYTERANGE:100@200\nseg11.ts\n"
                + "#EXT-X-BYTERANGE:50\n#EXTINF:4,\nseg11.ts\n#EXT-X-ENDLIST\n");
        assertEquals(3, media.segments.size());
        // TARGETDURATION of 6 seconds gives 6,000,000 microseconds.
        assertEquals(6000000L, media.targetDurationUs);
        assertTrue(media.hasEndTag);
        MediaPlaylist.Segment first = media.segments.get(0);
        assertEquals("seg10.ts", first.url);
        // EXTINF 5.5 seconds gives 5,500,000 microseconds.
        assertEquals(5500000L, first.durationUs);
        assertEquals(false, first.encrypted);
        assertNull(first.keyUrl);
        MediaPlaylist.Segment second = media.segments.get(1);
        // The key tag applies to the segment after it and to later ones until another key.
        assertTrue(second.encrypted);
        assertEquals("key.bin", second.keyUrl);
        assertEquals("b", second.iv);
        // The start is the sum of earlier durations: only the first segment's 5.5 seconds.
        assertEquals(5500000L, second.relativeStartTimeUs);
        // "100@200" reads as length 100 at offset 200.
        assertEquals(200L, second.byteRangeOffset);
        // The third segment's range gives only a length of 50, so its offset is 200 + 100 = 300.
        assertEquals(100L, second.byteRangeLength);
        // a range without an offset continues where the previous one ended
        assertEquals(300L, media.segments.get(2).byteRangeOffset);
    }

    @Test
    public void textWithoutHeaderIsRejected() {
        try {
            // No #EXTM3U line means IOException; any other exception fails the test.
            parse("seg0.ts\n");
            fail("parsed a playlist without #EXTM3U");
        } catch (IOException expected) {
        }
    }
}
