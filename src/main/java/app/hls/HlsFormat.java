/*
 * Holds the attributes of one playlist media format. The constructor takes the label, codecs,
 * language, bitrate, size, accessibility channel and name, and sets every other attribute to a
 * fixed value. equals compares every attribute, while hashCode mixes only a subset of them.
 * Because equal objects share that subset, the two methods stay consistent. The hash is computed
 * on first use and kept in a public field.
 */
package app.hls;

import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Holds the attributes of a playlist media format. */
public final class HlsFormat implements java.io.Serializable {

    public final String label;
    public final String mimeType;
    public final String codecs;
    public final String language;
    /**
     * A final field with an initializer cannot be set again in the constructor, so this field and
     * the others written this way hold the same value in every instance.
     */
    public final int selectionFlags = -1;
    public final int bitrate;

    // Video specific.

    public final int width;
    public final int height;
    public final float frameRate = -1f;

    public final int sampleRate = -1;

    /**
     * Long.MAX_VALUE in every instance, like the other initialized fields.
     */
    public final long subsampleOffsetUs = Long.MAX_VALUE;

    public final float pixelAspectRatio = -1f;

    public final byte[] drmInitData;

    public final int maxInputSize = -1;

    public final int encoderDelay;
    public final int encoderPadding;

    /**
     * This is the shared immutable empty list, so equals finds the same size on both sides and its
     * element loop finds nothing to compare.
     */
    public final List<byte[]> initDataList = Collections.emptyList();
    public final int accessibilityChannel;

    // Lazily computed hash code.
    public int hashCache;
    public final String name;
    public final int cryptoType;
    public final int roleFlags;

    public HlsFormat(String label, String codecs, String language, int bitrate, int width, int height, int accessibilityChannel, String name)
    {
        this.label = label;
        // The MIME type is fixed to the HLS playlist type whatever the caller passes.
        this.mimeType = "application/x-mpegURL";
        this.codecs = codecs;
        this.language = language;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        // The caller supplies none of these attributes, so each gets null or -1.
        this.drmInitData = null;
        this.encoderDelay = -1;
        this.encoderPadding = -1;
        this.accessibilityChannel = accessibilityChannel;
        this.name = name;
        this.cryptoType = -1;
        this.roleFlags = -1;
    }

    @Override
    public String toString() {
        return "Format("
                + label
                + ", "
                + mimeType
                + ", "
                + codecs
                + ", "
                + bitrate
                + ", "
                + name
                + ", ["
                + width
                + ", "
                + height
                + ", "
                + frameRate
                + "]"
                + ", ["
                + roleFlags
                + ", "
                + encoderDelay
                + "])";
    }

    @Override
    public boolean equals(
            Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes rejects null and every other type before the cast below.
        if (obj == null || HlsFormat.class != obj.getClass()) {
            return false;
        }

        HlsFormat other = (HlsFormat) obj;
        // The primitive attributes are compared first because it is cheap. The floats use != and
        // are the constant -1f on both sides.
        if (bitrate != other.bitrate
                || selectionFlags != other.selectionFlags
                || width != other.width
                || height != other.height
                || frameRate != other.frameRate
                || sampleRate != other.sampleRate
                || pixelAspectRatio != other.pixelAspectRatio
                || maxInputSize != other.maxInputSize
                || roleFlags != other.roleFlags
                || encoderDelay != other.encoderDelay
                || encoderPadding != other.encoderPadding
                || subsampleOffsetUs != other.subsampleOffsetUs
                || accessibilityChannel != other.accessibilityChannel) {
            return false;
        }

        // Util.areEqual treats two nulls as equal. Arrays.equals compares the byte contents, and
        // two null arrays are equal.
        if (!Util.areEqual(label, other.label)
                || !Util.areEqual(name, other.name)
                || cryptoType != other.cryptoType
                || !Util.areEqual(mimeType, other.mimeType)
                || !Util.areEqual(codecs, other.codecs)
                || !Util.areEqual(language, other.language)
                || !Arrays.equals(drmInitData, other.drmInitData)) {
            return false;
        }
        // Lists must have the same size and then the same bytes at each index.
        int initDataSize = initDataList.size();
        if (initDataSize != other.initDataList.size()) {
            return false;
        }
        for (int i = 0; i < initDataSize; i++) {
            if (!Arrays.equals(initDataList.get(i), other.initDataList.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A zero cache means the hash has not been computed. If the mix really comes out as 0, it
        // is recomputed on each call with the same result.
        if (hashCache == 0) {
            // Trace: starting from 17, a null label gives 31*17+0 = 527. The MIME type then gives
            // 31*527 + its hash = 16337 + that hash, and so on for each remaining field.
            int result = 17;
            result = 31 * result + (label == null ? 0 : label.hashCode());
            result = 31 * result + (mimeType == null ? 0 : mimeType.hashCode());
            result = 31 * result + (codecs == null ? 0 : codecs.hashCode());
            result = 31 * result + (language == null ? 0 : language.hashCode());
            result = 31 * result + bitrate;
            result = 31 * result + width;
            result = 31 * result + height;
            result = 31 * result + roleFlags;
            result = 31 * result + encoderDelay;
            result = 31 * result + (name == null ? 0 : name.hashCode());
            result = 31 * result + cryptoType;
            hashCache = result;
        }
        return hashCache;
    }

}
